/*
 * Mutable piece record; both constructors leave all fields at their default values.
 */
package upload;

/**
 * 上传分片类，封装分片基本信息
 */
public final class UploadPiece {
    //记录分片编号
    public int partNumber;
    //记录分片起始point
    public long startPoint;
    //记录分片结束point
    public long endPoint;

    public UploadPiece() {
    }

    // 参数未使用
    public UploadPiece(int i) {
    }
}
