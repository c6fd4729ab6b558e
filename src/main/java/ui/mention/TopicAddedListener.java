package ui.mention;

/** Listener that MentionEditText takes for topics added to its text. */
public interface TopicAddedListener {
}
