package app.auth.corp.model;

/**
 * The episode comment row the message listeners build and add to MessageActivity's list.
 */
public class MessageItem extends app.core.ui.model.MessageItem {
}
