/*
 * Turns text into a square-module QR bitmap using ZXing, with an optional logo pasted in the
 * middle. The text is encoded as UTF-8 at error-correction level H with a one-module margin. Each
 * module becomes an opaque black or white pixel. If an overlay is given, it is drawn scaled and
 * centred over a copy of the code. Any encoding or drawing failure returns null rather than
 * throwing.
 */
package com.solrolio.zhuocaizheng.utils;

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

public class QrCodeUtils {


	/**
	 * Returns a new ARGB copy of source with overlay drawn on top. It returns null for a null or
	 * zero-sized source, and returns source unchanged for a null or zero-sized overlay. Only the
	 * width sets the scale, so the logo keeps its aspect ratio.
	 */
	private static Bitmap overlayLogo(final Bitmap source, final Bitmap overlay)
	{
		if (source == null)
			return null;
		if (overlay == null)
			return source;

		final int width = source.getWidth();
		final int height = source.getHeight();
		final int overlayWidth = overlay.getWidth();
		final int overlayHeight = overlay.getHeight();
		if (width == 0 || height == 0)
			return null;
		if (overlayWidth == 0 || overlayHeight == 0)
			return source;
		// logo is scaled to a fifth of the code's width
		final float scale = 1.0f * width / 5 / overlayWidth;

		Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try
		{
			Canvas canvas = new Canvas(newBmp);
			canvas.drawBitmap(source, 0, 0, null);
			// Scaling about the centre and then drawing at the centred offset keeps the logo
			// centred. For example, width 500 and overlay 200 give scale 0.5 and offset
			// (500-200)>>1 = 150, which maps to 200..300.
			canvas.scale(scale, scale, width >> 1, height >> 1);
			canvas.drawBitmap(overlay, width - overlayWidth >> 1, height - overlayHeight >> 1, null);
			canvas.save();
			canvas.restore();
		}
		catch (Exception e)
		{
			newBmp = null;
			e.getStackTrace();
		}

		return newBmp;
	}

	public static Bitmap createQrCode(String text, int width, int height, Bitmap overlayBitmap)
	{
		try
		{
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H is ZXing's highest error-correction level.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);

			BitMatrix matrix = null;
			try
			{
				matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			}
			catch (WriterException e)
			{
				e.printStackTrace();
				return null;
			}

			// Row-major pixels sized to the requested matrix. A failed encoding has returned null
			// above, as other exceptions, such as a zero size, do below.
			int[] pixels = new int[width * height];
			if (matrix != null)
			{
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						// BitMatrix.get takes (x, y), and a set bit is a dark module.
						if (matrix.get(x, y))
							pixels[y * width + x] = 0xff000000;
						else
							pixels[y * width + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// A stride of width matches the row-major layout of pixels.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (overlayBitmap != null)
			{
				bitmap = overlayLogo(bitmap, overlayBitmap);
			}
			return bitmap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
