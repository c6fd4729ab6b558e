/*
 * Checks, records and sends chat messages, reporting outcomes through ResultCallback as ResultInfo
 * codes. validateSendArgs and validateContent return code 0 when the input passes and 1001 to 1005
 * for specific failures. sendMessage does not validate anything itself. It builds a self
 * MessageEntity via ChatHandler and stamps the send time in the shared recentSends map under a key
 * derived from session and content. It then prunes stale stamps and sends the entity. All members
 * are static apart from the lazily created singleton.
 */
package app.im.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.chat2.ChatHandler;
import app.common.MessageIdGenerator;
import app.debug.EvvolioLog;
import app.youth.result.ResultCallback;
import app.youth.result.ResultInfo;

import com.iqiyi.im.core.entity.MessageEntity;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

/**

 * 消息发送辅助类：参数校验、内容校验与消息发送

 */

public final
class MessageSendHelper {

// 错误码常量

    public static final int ERROR_SEND_FAILED = 1009;

    /**
     * SensitiveCheckCallback reports this code when sensitive words are found; sendMessage reports
     * ERROR_SEND_FAILED on any exception.
     */
    public static final int ERROR_SENSITIVE = 1007;

// 内容长度与表情数量上限

    public static final int MAX_EMOJI_COUNT = 35;

    /**
     * Counted in UTF-16 chars, because validateContent compares String.length().
     */
    public static final int MAX_LENGTH = 1000;

// 静态字段存储

    public static final ConcurrentHashMap
    <String, Long> recentSends = new ConcurrentHashMap<>();

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    public static volatile MessageSendHelper instance;

    /**

     * 以 "会话ID:内容" 的 MD5 作为发送记录的键，MD5 不可用时退回 hashCode

     */

    public static

    String buildDedupKey(long channelTime, String content) {

        try {

            // For example, channelTime 42 and content "hi" give "42:hi".
            String raw = channelTime + ":" + content;

            // getBytes uses the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes());

            StringBuilder sb = new StringBuilder();

            for (byte value : digest) {

                // Each byte becomes two lowercase hex digits, with negative bytes printed unsigned
                // (-1 gives "ff"), so a 16-byte digest yields 32 chars.
                sb.append(String.
                format("%02x", Byte.valueOf(value)));

            }

            return sb.toString();

        }
        catch (NoSuchAlgorithmException e) {

            // The fallback key is the decimal hashCode of the same text and can be negative.
            return String.
            valueOf((channelTime + ":" + content).hashCode());

        }

    }

    /**

     * 获取单例实例

     */

    public static MessageSendHelper getInstance() { // 单例模式与双重检查锁定

        if (instance == null) {

            synchronized (MessageSendHelper.class) {

                if (instance == null) {

                    instance = new MessageSendHelper();

                }

            }

        }
        return instance;

    }

    /**

     * 实际发送消息

     */

    public static void sendMessage(long channelTime, String content, ResultCallback callback) {

        try {

        // 1. 通过ChatHandler创建消息实体

          MessageEntity msgEntity = ChatHandler.createSelfMessageEntity(0, 0, channelTime);

        // 2. 设置消息文本

          msgEntity.setMessage(content);

        // 3. 生成消息ID（辅助类生成）

          msgEntity.setMessageId(MessageIdGenerator.generate(Long.toString(channelTime), content));

        // 登记本条内容的发送时间，并清理 30 秒前的记录

         String dedupKey = buildDedupKey(channelTime, content);

          // Identical session and content overwrite the earlier timestamp instead of adding a
          // second entry.
          recentSends.put(dedupKey, Long.valueOf(System.currentTimeMillis()));

          // removeIf exists only from API 24; below that, stamps are not pruned here.
          if (Build.VERSION.SDK_INT >= 24) {

                CollectionCompat.
          removeExpired(recentSends.entrySet(), new ExpiredEntryPredicate(System.currentTimeMillis()));

            }

        // 4. 调用ChatHandler发送消息

            ChatHandler.sendMessageEntity(msgEntity);

            msgEntity.getMessageId();

            msgEntity.getDate();

            // Success is reported only after sendMessageEntity returns without throwing; any
            // earlier exception lands in the catch below.
            if (callback != null) {

                callback.onSuccess();

            }

        }
        catch (Exception e) {

            // e.getMessage() may be null, which produces the text "发送消息失败: null".
            String errorMessage = "发送消息失败: " + e.getMessage();

            ResultInfo errorResult = new ResultInfo(ERROR_SEND_FAILED, errorMessage);

            if (callback != null) {

                callback.onResult(errorResult);

            }

        }

    }

    /**

     * 验证发送消息的必要参数

     */

    public static ResultInfo validateSendArgs(Context context, long channelTime, String content) {

        if (context == null) {

            return new ResultInfo(1001, "Context不能为空");

        }

        // Session IDs must be positive, so 0 or a negative value yields 1002.
        if (channelTime <= 0) {

            return new ResultInfo(1002, "会话ID无效");

        }

        // Whitespace-only content such as "   " is also rejected.
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {

            return new ResultInfo(1003, "消息内容不能为空");

        }

        return new ResultInfo(0, "操作成功");

    }

    /**

     * 验证消息内容是否符合要求

     */

    @SuppressLint("DefaultLocale")

    public static ResultInfo validateContent(Context context, String content) {

        // content must be non-null here, since length() is called before any check.
        int textLength = content.length();

        if (textLength > MAX_LENGTH) {

            // For example, 1005 chars gives an excess of 5 and code 1004.
            int excess = textLength - MAX_LENGTH;

            String error = String.
            format("消息内容超过%d字符限制，超出%d字符", MAX_LENGTH, excess);

            return new ResultInfo(1004, error);

        }

        // The emoji count is only computed when expressions are present.
        if (EmotionEditUtils.
        isContainsExpressions(content)) {

            // If counting throws, the failure is only logged and the content passes as valid.
            try {

                int emotionCount = EmotionEditUtils.
                getExpressionCount(context, content, 16);

                if (emotionCount > MAX_EMOJI_COUNT) {

                    String error = String.
                    format("表情数量超过%d个限制，当前%d个", MAX_EMOJI_COUNT, emotionCount);

                    return new ResultInfo(1005, error);

                }

            }
            catch (Exception e) {

// 记录验证错误

                EvvolioLog.warn("SendMessageHelper", "检查表情数量时出错: " + e.getMessage());

            }

        }

// 所有校验通过

        return new ResultInfo(0, "操作成功");

    }

}
