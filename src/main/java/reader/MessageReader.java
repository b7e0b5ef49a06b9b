/*
 * The constructor starts a thread that reads the stream in chunks of up to 256 bytes and feeds
 * each chunk to receiveBytesRange; end of stream, or an IOException, which is logged, leads to one
 * onDisconnected call.
 */
package reader;

import com.syrovia.data.PackageReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 在独立线程中读取输入流，把收到的数据交给包解析；流结束或出错时报告断开。
 */
public abstract class MessageReader extends PackageReader {

    public MessageReader(final InputStream input) {
        Thread thread = new Thread("MessageReader") {
            @Override
            public void run() {
                byte[] buffer = new byte[256];
                try {
                    int n;
                    while ((n = input.read(buffer)) >= 0) {
                        receiveBytesRange(buffer, 0, n);
                    }
                } catch (IOException e) {
                    logger.info("MessageReader: " + e.getMessage());
                }
                onDisconnected();
            }
        };
        // Daemon, so a stream that stays open does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    protected abstract void onDisconnected();
}
