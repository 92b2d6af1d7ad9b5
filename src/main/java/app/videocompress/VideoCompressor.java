package app.videocompress;

import android.content.Context;
import android.net.Uri;

import com.seltavik.cc.northIndia.R;

import java.util.Collections;

import q2.a_2;
import q2.e_2;

import s2.b_2;
import s2.c_2;
import s2.d_2;

public abstract class VideoCompressor {

    public interface CompressCallback {
        void onFailure();
        void onProgress(float progress);
        void onStart();
        void onSuccess(String path);
    }

    public static void compress(
            Context context,
            Uri inputUri,
            String outputPath,
            CompressCallback callback) {
        compressVideo(context, inputUri, outputPath, callback);
    }

    private static void compressVideo(
            Context context,
            Uri inputUri,
            String desPath,
            CompressCallback callback) {

        System.out.println("Input Uri:" + inputUri + " desPath:" + desPath);
        q2.d_2.j(
                context,
                Collections.singletonList(inputUri),
                false,
                new d_2(c_2.movies,context.getResources().getString(R.string.app_name_english_sort)),
                new b_2(e_2.MEDIUM,
                        true,
                        null,false,false,null,null,
                        Collections.singletonList(inputUri.getLastPathSegment())),
                new a_2() {
                    @Override
                    public void a(int id) {

                    }

                    @Override
                    public void b(int id, float percent) {
                        if (callback != null) {
                            callback.onProgress(percent);
                        }
                    }

                    @Override
                    public void c(int id) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void d(int id, long size, String path) {
                        System.out.println("Video compress success:" + path);
                        if (callback != null) {
                            callback.onSuccess(path);
                        }
                    }

                    @Override
                    public void e(int id, String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

}
