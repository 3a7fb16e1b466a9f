/*
 * Renders text as a QR code Bitmap with ZXing and can overlay a logo at its centre. createQRImage
 * encodes the content into a matrix of modules and paints each cell black or white into a pixel
 * array. It copies that array into an ARGB bitmap, then passes the bitmap to addLogo when a logo
 * is given. Any failure along the way yields null instead of an exception.
 */
package com.lorlavio.lib_common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */

public class QRUtils {


    /**
     * 生成二维码
     *
     * @param content     参数
     * @param logo        logo图片
     */
    public static Bitmap createQRImage(String content, int qrmaxWidth, int qrmaxHeight, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // Level H keeps the most redundancy, so the code can still be read with its centre
            // covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1); // 设置白边大小，可以为0

            BitMatrix matrix = null;
            try {
                matrix = new QRCodeWriter().encode
                        (
                                content,
                                BarcodeFormat.QR_CODE,
                                qrmaxWidth, qrmaxHeight, hints
                        );
            } catch (WriterException e) {
                // On failure matrix stays null, so the first matrix.get below throws, and the
                // outer catch turns that into a null result.
                e.printStackTrace();
            }
            int[] mPixels = new int[qrmaxWidth * qrmaxHeight];
            for (int y = 0; y < qrmaxHeight; y++) {
                for (int x = 0; x < qrmaxWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with a width of 200, cell (3, 2) lands at
                        // index 2*200+3 = 403.
                        mPixels[y * qrmaxWidth + x] = 0xff000000;
                    } else {
                        mPixels[y * qrmaxWidth + x] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(qrmaxWidth, qrmaxHeight,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width because mPixels holds exactly one width of pixels per
            // row, with no padding.
            bitmap.setPixels(mPixels, 0, qrmaxWidth, 0, 0, qrmaxWidth, qrmaxHeight);
            // 如果logo不为空的话 添加到二维码图片的中心
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;

    }


    /**
     * 在二维码图片中添加logo 二维码中心
     *
     * @param qrBitmap 二维码图片
     * @param logo     logo图片
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        if (qrBitmap == null) {
            return null;
        }

        if (logo == null) {
            return qrBitmap;
        }

        //获取图片的宽高
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        //logo宽度为二维码宽度的1/5
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;

        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling around the centre keeps the centred offset centred. With the numbers above,
            // x = 150 maps to 250 + (150 - 250) * 0.5 = 200, so the logo spans 200 to 300.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);

            canvas.save();

            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
