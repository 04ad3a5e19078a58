/*
 * Counts the bytes read from a response and builds a DownloadProgressEvent after every read,
 * carrying the percentage, a completion flag and the body's url.
 */
package download;

import event.DownloadProgressEvent;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import org.greenrobot.eventbus.EventBus;

public class ProgressSource extends ForwardingSource {

    public final ProgressResponseBody progressBody;
    //当前读取字节数
    public long bytesRead = 0;

    public ProgressSource(ProgressResponseBody progressBody, Source source) {
        super(source);
        this.progressBody = progressBody;
    }


    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // For a 1000-byte body, reads of 250 and then 750 give 25 and then 100 with completed set.
        // The final -1 read then sets bytesRead to the total and reports a completed 100 a second
        // time.
        long num = super.read(sink, byteCount);
        // read() 返回数据的大小或-1;如果它已被耗尽，-1是读取的数据量。获取文件总大小
        long totalSize = progressBody.body.contentLength();
        //增加当前读取的字节数，如果读取完成了字节数为-1
        bytesRead = num == -1 ? totalSize : bytesRead + num;
        //回调，如果contentLength()不知道长度，会返回-1; an unknown or empty length gives no
        // percentage until the stream ends, and the end always completes
        int percent = totalSize > 0 ? (int) ((bytesRead * 100) / totalSize) : (num == -1 ? 100 : 0);
        DownloadProgressEvent downloadProgressEvent = new DownloadProgressEvent(percent, num == -1 || bytesRead == totalSize, progressBody.url);

        // The event goes to f on the default EventBus once per read, including the final -1 read.
        EventBus.getDefault().f(downloadProgressEvent);

        // The wrapped read's count is returned unchanged, -1 included, so the caller still sees
        // the normal end of the stream.
        return num;
    }

}
