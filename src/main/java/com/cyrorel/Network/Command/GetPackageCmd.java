package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

/**
 * Records the pickup of an accepted package (list 2 to 3); with a reason and remark it cancels
 * the pickup, and the package leaves the courier's lists.
 */
public class GetPackageCmd extends PackageActionCmd {
    public GetPackageCmd(PackageItem item,GunUser user) {
        super(NetworkSettings.GET_PACKAGE_CMD,item,user,NetworkSettings.ACTION_YES,0,"");
    }

    public GetPackageCmd(PackageItem item,GunUser user,int reason,String remark) {
        super(NetworkSettings.GET_PACKAGE_CMD,item,user,NetworkSettings.ACTION_NO,reason,remark);
    }
}
