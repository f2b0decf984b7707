/*
 * Plain holder of a storage bucket's listing data: name, creation time, region, endpoints, owner,
 * storage class and access control. The ACL is held as a CannedAccessControlList but is read and
 * written as a String.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.Owner;

import java.util.Date;

public class OssBucket {

    /**
     * Bucket名称
     */
    public String name;

    /**
     * Bucket的创建时间
     */
    public Date creationDate;

    /**
     * 地域名称
     */
    public String location;

    /**
     * 内网地址
     */
    public String intranetEndpoint;

    /**
     * 外网地址
     */
    public String extranetEndpoint;

    /**
     * 所有者信息
     */
    public Owner owner;

    /**
     * Bucket的权限控制列表值
     */
    private CannedAccessControlList cannedAcl;

    public String getCannedAcl() {
        // An unset ACL yields null.
        return cannedAcl != null ? cannedAcl.toString() : null;
    }

    
    public void setCannedAcl(String cannedAcl) {
        // The string is parsed by CannedAccessControlList.parseACL, so the stored value is
        // whatever that method returns for it.
        this.cannedAcl = CannedAccessControlList.parseACL(cannedAcl);
    }

    /**
     * storage class
     */
    public String storageClass;

    @Override
    public String toString() {
        // storageClass is left out of the text when null. owner.toString() is called directly, so
        // owner must be set before this runs.
        if (storageClass == null)
            return "OSSBucket [name=" + name + ", creationDate=" + creationDate + ", owner=" + owner.toString() + ", location=" + location + "]";

        return "OSSBucket [name=" + name + ", creationDate=" + creationDate + ", owner=" + owner.toString() + ", location=" + location
                + ", storageClass=" + storageClass + "]";
    }

}
