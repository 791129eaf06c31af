package d.g.ui.contract;

/**
 * 视图标记
 *
 * */
public interface ViewMarker {
}
