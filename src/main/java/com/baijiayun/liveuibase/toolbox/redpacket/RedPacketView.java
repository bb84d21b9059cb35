/*
 * Shows one red-packet round for a RedPacketContract presenter. It inflates the layout, turns taps
 * on the packet and the close and again buttons into presenter calls, and renders the states,
 * countdown and ranking the presenter pushes. setPresenter must run before any tap or state
 * switch, since those read the presenter field directly.
 */
package com.baijiayun.liveuibase.toolbox.redpacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.redpacket.widget.MoveModel;

import java.util.List;

/**
 * The red-packet round: countdown, the packet to tap while it rains, the result and the ranking.
 */
public class RedPacketView extends FrameLayout implements RedPacketContract.View {
    private final TextView timeTv, stateTv;
    private final android.view.View packetIv, againBtn;
    private RedPacketContract.Presenter presenter;
    /**
     * False until the presenter calls setRobEnable(true), so early taps do nothing.
     */
    private boolean robEnable;

    public RedPacketView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_red_packet, this);
        timeTv = findViewById(R.id.red_packet_time_tv);
        stateTv = findViewById(R.id.red_packet_state_tv);
        packetIv = findViewById(R.id.red_packet_iv);
        againBtn = findViewById(R.id.red_packet_again_btn);
        packetIv.setOnClickListener(v -> {
            // Each tap hands the presenter a fresh MoveModel, one per rob attempt.
            if (robEnable) presenter.robRedPacket(new MoveModel());
        });
        findViewById(R.id.red_packet_close_btn).setOnClickListener(v -> presenter.exit(false));
        againBtn.setOnClickListener(v -> presenter.exit(true));
    }

    public void setPresenter(RedPacketContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setRobEnable(boolean enable) {
        robEnable = enable;
    }

    @Override
    public void updateRedPacketTime(long time) {
        // Zero or less hides the counter while still setting its text: 3 shows "3", and 0 hides
        // "0".
        timeTv.setVisibility(time > 0 ? VISIBLE : GONE);
        timeTv.setText(String.valueOf(time));
    }

    @Override
    public void switchRedPacketStart(int state) {
        // The packet shows only during the rain (2). The again button shows only to a teacher, in
        // any other state: a teacher at 7 sees it, and a student never does.
        packetIv.setVisibility(state == 2 ? VISIBLE : GONE);
        againBtn.setVisibility(state != 2 && presenter.isTeacher() ? VISIBLE : GONE);
        // A state not listed here still sets visibility but leaves the last state text.
        switch (state) {
            case 2:
                stateTv.setText(R.string.bjy_base_red_packet_rain);
                break;
            case 5:
                stateTv.setText(R.string.bjy_base_red_packet_none);
                break;
            case 6:
                // The score is read from the presenter when the state switches and fills the
                // string's format argument.
                stateTv.setText(getContext().getString(R.string.bjy_base_red_packet_got, presenter.getScoreAmount()));
                break;
            case 7:
                stateTv.setText(R.string.bjy_base_red_packet_over);
                break;
        }
    }

    @Override
    public void switchRedPacketRankingList(List<RedPacketTopList.TopItem> list) {
        // The ranking replaces the state text with a header, then one "name  score" line per item,
        // e.g. "Ranking\nname-s1  42". A null list shows only the header.
        packetIv.setVisibility(GONE);
        StringBuilder ranking = new StringBuilder(getContext().getString(R.string.bjy_base_red_packet_ranking));
        if (list != null) {
            for (RedPacketTopList.TopItem item : list) {
                ranking.append('\n').append(item.user_name).append("  ").append(item.score_amount);
            }
        }
        stateTv.setText(ranking);
    }
}
