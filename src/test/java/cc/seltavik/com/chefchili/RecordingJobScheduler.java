package cc.seltavik.com.chefchili;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

// Test helper: Robolectric's JobScheduler drops enqueued work; this one keeps it so the job can be run as the host would.
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * Static and never cleared here, so work from earlier tests in the same JVM stays in the list.
     */
    public static final List<JobWorkItem> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.add(item);
        // Still calls super, so Robolectric's own scheduler state is kept as well.
        return super.enqueue(job, item);
    }

    // The intent of the last enqueued job.
    public static Intent last() {
        // Throws if nothing has been enqueued.
        return work.get(work.size() - 1).getIntent();
    }

    // Runs the work in a new service on a worker thread, as JobIntentService does, while the main thread runs on, then lets the results settle.
    public static void runOnWorker(Class<? extends JobIntentService> serviceClass, Intent intent) throws Exception {
        JobIntentService service = Robolectric.buildService(serviceClass).create().get();
        // onHandleWork is protected, so it is reached by reflection on JobIntentService.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, intent);
            } catch (Exception e) {
                // A failure ends only the worker thread; the calling thread does not receive it.
                throw new RuntimeException(e);
            }
        });
        worker.start();
        // The main looper keeps running while the worker is alive, so work the service posts to
        // the main thread can proceed. join(10) polls the worker every 10 ms.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        AppHost.settle();
    }
}
