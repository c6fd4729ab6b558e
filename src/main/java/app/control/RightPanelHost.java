package app.control;

// 右侧面板控制回调
public interface RightPanelHost extends RightPanelContract {
}
