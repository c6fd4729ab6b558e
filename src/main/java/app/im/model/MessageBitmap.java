package app.im.model;

import com.iqiyi.hcim.constants.PayloadTable;
import com.iqiyi.im.core.utils.OfficialAccountUtils;

/**
 * 类描述：消息位图
 */
public final class MessageBitmap {
    public static byte[] bits = new byte[32];

    public static byte[] keyFor(int relationType, long relationId) {
        byte[] ret = new byte[1];
        switch (relationType) {
            case 0:
                // 系统账号按账号偏移取表项
                if (OfficialAccountUtils.isSystemAccount(relationId)) {
                    ret = PayloadTable.lookup(OfficialAccountUtils.isSystemAccount(relationId) ? "" + (relationId - 1066000000L) : "300");
                } else {
                    ret = PayloadTable.lookup("102");
                }
                break;
            case 1:
                ret = PayloadTable.lookup("103");
                break;
            case 2:
                ret = PayloadTable.lookup("101");
                break;
        }
        if (ret == null) {
            return new byte[1];
        }
        return ret;
    }

    public static boolean isBitSet(int mark) {
        if (mark <= 0) {
            return false;
        }
        int idx = mark - 1;
        int byteIdx = idx / 8;
        int bitIdx = idx % 8;
        if (byteIdx >= bits.length) {
            return false;
        }
        return ((bits[byteIdx] >> bitIdx) & 1) > 0;
    }

    public static int countBits(byte[] data) {
        int count = 0;
        int mark = 0, n;
        for (int i = 0; i < data.length; ++i) {
            if (data[i] > 0 || data[i] < 0) {
                for (n = 0; n < 8; ++n) {
                    if (((data[i] & 0xff) & (1 << n)) > 0) {
                        mark = n;
                        break;
                    }
                }
                count += (mark + 1);
                continue;
            }
            count += 8;
        }
        return count;
    }
}
