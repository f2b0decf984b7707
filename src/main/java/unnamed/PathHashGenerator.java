/*
 * Derives an int id from a path and a ticket by hashing the digest of a formatted string;
 * isWriteLog adds the "@dir" suffix, so one pair feeds two different strings to the digest, and
 * hashKeyWithSeed returns the same value for any index.
 */
package unnamed;

/**
 * 根据两个字符串（及是否带 "@dir" 后缀）生成哈希值。
 */
public class PathHashGenerator implements DownloadHelper.IdGenerator {

    @Override
    public int hashKey(String path, String ticket, boolean isWriteLog) {
        if (isWriteLog)
            return DownloadUtils.digest(DownloadUtils.formatString("%sp%s@dir", path, ticket)).hashCode();
        else
            return DownloadUtils.digest(DownloadUtils.formatString("%sp%s", path, ticket)).hashCode();
    }

    @Override
    public int hashKeyWithSeed(int index, String path, String ticket, boolean isWriteLog) {
        return hashKey(path, ticket, isWriteLog);
    }

}
