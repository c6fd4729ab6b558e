/*
 * Holds the state of a chunked upload, including progress counts, file details and a list of
 * pieces. toJson writes it as one JSON object.
 */
package upload;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端上传任务，封装上传基本信息
 */
public final class UploadTask {
    //记录已上传分片数量
    public int uploadedPieceNum;
    //记录总分片数目
    public int totalPiecesNum;
    //记录原文件路径
    public String filePath;
    //记录文件ID
    public String fileId;
    //记录上传地址
    public String uploadUrl;
    //记录文件大小
    public long fileSize;
    //记录时间戳
    public long timeStamp;
    //记录resume次数
    public int resumeCount = 0;
    //记录上传任务键值
    public String key;
    /**
     * 记录任务分片列表
     */
    public ArrayList<UploadPiece> pieceList;

    public UploadTask() {
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * 将UploadTask转化成Json字符串
     * @return 返回由UploadTask转化的Json字符串，出错时返回null
     */
    public String toJson() {
        JSONObject base = new JSONObject();
        JSONArray pieceJsonList = new JSONArray();
        JSONObject pieceJson;
        try {
            base.put("key", key);
            base.put("filePath", filePath);
            base.put("fileId", fileId);
            base.put("uploadUrl", uploadUrl);
            base.put("totalPiecesNum", totalPiecesNum);
            base.put("uploadedPieceNum", uploadedPieceNum);
            base.put("fileSize", fileSize);
            base.put("timeStamp", timeStamp);
            base.put("resumeCount", resumeCount);
            // Each piece becomes an object with startPoint, endPoint and partNumber.
            for (UploadPiece pieceItem: pieceList) {
                pieceJson = new JSONObject();
                pieceJson.put("startPoint", pieceItem.startPoint);
                pieceJson.put("endPoint", pieceItem.endPoint);
                pieceJson.put("partNumber", pieceItem.partNumber);
                pieceJsonList.put(pieceJson);
            }
            base.put("piece_list", pieceJsonList);
            return base.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
