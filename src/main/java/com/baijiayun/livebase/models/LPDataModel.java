package com.baijiayun.livebase.models;

import java.io.Serializable;

/**
 * Base of the data models that the room and the cloud API parse from JSON.
 */
public class LPDataModel implements Serializable {
}
