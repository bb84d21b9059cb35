/*
 * Pairs the red-packet view with its presenter. The presenter drives the view with state numbers,
 * countdown seconds and the ranking list, and the view calls back on taps and exits.
 */
package com.baijiayun.liveuibase.toolbox.redpacket;

import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.toolbox.redpacket.widget.MoveModel;

import java.util.List;

public interface RedPacketContract {
    interface View {
        /**
         * While false, RedPacketView drops taps on the packet, so no rob reaches the presenter.
         */
        void setRobEnable(boolean enable);

        void updateRedPacketTime(long time);

        // 2 rain, 5 nothing robbed, 6 robbed, 7 the teacher's end of the round.
        void switchRedPacketStart(int state);

        void switchRedPacketRankingList(List<RedPacketTopList.TopItem> list);
    }

    interface Presenter {
        void setRouter(RouterListener router);

        void robRedPacket(MoveModel moveModel);

        void startRedPacket();

        void startRedPacketFinished(String id);

        void showResultList();

        /**
         * RedPacketView calls exit(true) from its again button and exit(false) from its close
         * button.
         */
        void exit(boolean republish);

        void release();

        void destroy();

        void subscribe();

        void unSubscribe();

        int getScoreAmount();

        boolean isRobRedPacket();

        boolean isTeacher();

        void switchState(int state);
    }
}
