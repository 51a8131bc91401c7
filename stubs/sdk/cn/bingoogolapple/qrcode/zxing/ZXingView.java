// Stand-in for the QR scanner library (stubs/, see README): not the vendor's code.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** Stand-in for the BGAQRCode ZXing scanner view: the plain {@link QRCodeView}; nothing is decoded. */
public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
