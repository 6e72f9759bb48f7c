/*
 * Holds one comment's fields as strings, with no methods; likeNum stays text, so any count must be
 * parsed first.
 */
package app.corp.model;

/**
 * One comment on an episode as GetMessageAPI sends it (id, userid, name, msgtime, msg, img,
 * likenum, islike). MessageAdapter shows it; likeFlag is "Y" when the signed-in user liked it.
 */
public class Message {
    public String id;
    public String userId;
    public String name;
    public String msgTime;
    public String msg;
    public String img;
    public String likeNum;
    public String likeFlag;
}
