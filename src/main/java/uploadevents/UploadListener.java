package uploadevents;

import java.util.ArrayList;

import upload.UploadPiece;

/**
 * 上传任务监听类
 */
public interface UploadListener {
    /**
     * 上传任务失败重置回调
     */
    void onRetry();

    /**
     * 上传任务取消回调
     */
    void onCancel();

    /**
     * 上传任务完成回调
     */
    void onComplete();

    /**
     * 更新分片状态回调
     * @param pieceList 记录变化的分片列表
     */
    void onPiecesUpdated(ArrayList<UploadPiece> pieceList);
}
