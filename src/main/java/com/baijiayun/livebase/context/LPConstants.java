/*
 * Shared enums whose names screens parse from Intent strings, so renaming a constant changes which
 * input is accepted.
 */
package com.baijiayun.livebase.context;

public class LPConstants {
    public enum PPTEditMode {Normal, ShapeMode}

    public enum LPUserType {Student, Teacher, Assistant}

    public enum LPRoomType {Multi, SmallGroup}

    public enum LPMediaType {Audio, Video}

    public enum ShapeType {Doodle}
}
