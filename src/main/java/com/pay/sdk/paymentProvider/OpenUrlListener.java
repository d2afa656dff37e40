/*
 * Dialog button listener that passes its stored url to DordatecInterface.openUrl when clicked;
 * YulerFuProvider.upgradeGame attaches it to the update prompt's positive button.
 */
package com.pay.sdk.paymentProvider;

import android.content.DialogInterface;

import cn.dordatec.billing.api.DordatecInterface;

class OpenUrlListener implements DialogInterface.OnClickListener {

    final DordatecInterface.IUpgradeCallback outer;
    final String url;

    OpenUrlListener(DordatecInterface.IUpgradeCallback outer, String url) {

        this.outer = outer;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        DordatecInterface.openUrl(url);
    }
}
