package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载assets文件夹中经异或处理的bitmap
 */
public final class BitmapLoader {
	/**
	 * 读取asset文件夹图片
	 */
	public static Bitmap loadAssetBitmap(Context context, String fileName) {
		InputStream inputStream;
		List<Byte> resultList = new ArrayList<>();
		byte[] resultArray;
		Bitmap bitmap = null;
		try {
			inputStream = context.getApplicationContext().getAssets().open(fileName);
			int byteValue;
			while ((byteValue = inputStream.read()) >= 0) {
				// Each byte is XORed with a fixed key and cut back to one byte before decoding.
				resultList.add((byte) ((byte) byteValue ^ 0x2333));// decrypt
			}
			resultArray = new byte[resultList.size()];
			int i = 0;
			for (Byte each : resultList) {
				resultArray[i] = each;
				i++;
			}
			// Returns null if the bytes don't decode to an image, which includes an empty asset.
			// An IOException also leaves the result null.
			bitmap = BitmapFactory.decodeByteArray(resultArray, 0, resultList.size());
			inputStream.close();
		} catch (IOException e) {
			ErrorLogger.printIfDebug(e);
		}
		return bitmap;
	}
}
