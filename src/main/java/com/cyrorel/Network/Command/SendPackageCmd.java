package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

/**
 * Reports a delivery: with ACTION_YES it is done (list 5 to 6), otherwise it failed and leaves the
 * courier's lists. The item's signee type carries who signed or why it failed.
 */
public class SendPackageCmd extends PackageActionCmd {
    public SendPackageCmd(PackageItem item,GunUser user,int reason,String remark) {
        this(item,user,NetworkSettings.ACTION_NO,reason,remark);
    }

    public SendPackageCmd(PackageItem item,GunUser user,int action,int reason,String remark) {
        super(NetworkSettings.SEND_PACKAGE_CMD,item,user,action,reason,remark);
    }
}
