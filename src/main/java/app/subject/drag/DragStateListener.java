package app.subject.drag;

/**
 * 用來標明ViewHolder可以被拖曳的抽象類別
 */
public interface DragStateListener {
    /**
     * 當項目被選且即將被拖曳時會被呼叫
     */
    void onItemSelected();

    /**
     * 當項目停留在新位置靜止時會被呼叫
     */
    void onItemCleared();
}
