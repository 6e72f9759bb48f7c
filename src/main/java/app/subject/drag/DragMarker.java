package app.subject.drag;

/**
 * 用來標明Adapter可以被拖曳的抽象類別
 */
public interface DragMarker {
}
