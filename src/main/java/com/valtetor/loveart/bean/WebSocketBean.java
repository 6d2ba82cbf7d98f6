/*
 * Holds one status update: three int fields for stream-pushing, live-finished and live-unchanged
 * state, plus a nested object with two online user counts. Every field has a getter and setter
 * that store and return the value as is. The nested counts object stays null until
 * setOnlineUserNum is called.
 */
package com.valtetor.loveart.bean;

public class WebSocketBean {
    private int isPushingStream;

    private int liveFinished;
    private int liveUnchanged;

    private OnlineUserNumBean onlineUserNum;

    public int getIsPushingStream() {
        return isPushingStream;
    }

    public void setIsPushingStream(int isPushingStream) {
        this.isPushingStream = isPushingStream;
    }

    public int getLiveFinished() {
        return liveFinished;
    }

    public void setLiveFinished(int liveFinished) {
        this.liveFinished = liveFinished;
    }

    public int getLiveUnchanged() {
        return liveUnchanged;
    }

    public void setLiveUnchanged(int liveUnchanged) {
        this.liveUnchanged = liveUnchanged;
    }

    public OnlineUserNumBean getOnlineUserNum() {
        return onlineUserNum;
    }

    public void setOnlineUserNum(OnlineUserNumBean onlineUserNum) {
        this.onlineUserNum = onlineUserNum;
    }

    /**
     * Static nested, so it can be built on its own and then passed to setOnlineUserNum. Both
     * counts default to zero.
     */
    public static class OnlineUserNumBean {
        private int totalUserNumber;
        private int userNumber;

        public int getTotalUserNumber() {
            return totalUserNumber;
        }

        public void setTotalUserNumber(int totalUserNumber) {
            this.totalUserNumber = totalUserNumber;
        }

        public int getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(int userNumber) {
            this.userNumber = userNumber;
        }
    }
}
