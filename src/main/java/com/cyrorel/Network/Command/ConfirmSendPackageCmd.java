package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

/**
 * Accepts a delivery being sorted (list 4 to 5); with a reason and remark it refuses it, and the
 * package leaves the courier's lists.
 */
public class ConfirmSendPackageCmd extends PackageActionCmd {
    public ConfirmSendPackageCmd(PackageItem item,GunUser user) {
        super(NetworkSettings.CONFIRM_SEND_PACKAGE_CMD,item,user,NetworkSettings.ACTION_YES,0,"");
    }

    public ConfirmSendPackageCmd(PackageItem item,GunUser user,int reason,String remark) {
        super(NetworkSettings.CONFIRM_SEND_PACKAGE_CMD,item,user,NetworkSettings.ACTION_NO,reason,remark);
    }
}
