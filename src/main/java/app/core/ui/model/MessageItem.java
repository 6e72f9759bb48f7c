package app.core.ui.model;

import app.corp.model.Message;

/**
 * The episode comment row MessageActivity keeps in its list.
 */
public class MessageItem extends Message {
}
