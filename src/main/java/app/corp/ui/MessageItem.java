/*
 * Plain holder with public fields and no logic. Adapters and listeners read and set the fields
 * directly, and every value, Num included, is kept as a String.
 */
package app.corp.ui;

/**
 * One class message or reply as the corp class APIs send it (ID, ClassID, UserID, UserName,
 * CreateTime, Message, UserImg, and Num, the reply count, on class messages).
 */
public class MessageItem {
    public String id;
    public String classId;
    public String userId;
    public String userName;
    public String createTime;
    public String message;
    public String userImg;
    public String num;
}
