package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

final class RuntimeEnvironmentHolder {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
