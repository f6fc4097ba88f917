package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

/**
 * Takes a pickup task (list 1 to 2); with a reason and remark it refuses the task, which then
 * leaves the courier's lists.
 */
public class ConfirmGetPackageCmd extends PackageActionCmd {
    public ConfirmGetPackageCmd(PackageItem item,GunUser user) {
        super(NetworkSettings.CONFIRM_GET_PACKAGE_CMD,item,user,NetworkSettings.ACTION_YES,0,"");
    }

    public ConfirmGetPackageCmd(PackageItem item,GunUser user,int reason,String remark) {
        super(NetworkSettings.CONFIRM_GET_PACKAGE_CMD,item,user,NetworkSettings.ACTION_NO,reason,remark);
    }
}
