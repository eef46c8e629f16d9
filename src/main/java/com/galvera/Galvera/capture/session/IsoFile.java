/*
 * Parses an ISO base media (MP4) source into a tree of boxes through mp4parser's BasicContainer.
 * Parsing happens in the constructor, so a built IsoFile already holds every top-level box.
 * getMovieBox then searches those boxes, and close releases the data source that parsing read
 * from. MergeTask builds one IsoFile per recorded file and reads its tracks and movie header
 * through getMovieBox.
 */
package com.galvera.Galvera.capture.session;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.PropertyBoxParserImpl;
import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.annotations.DoNotParseDetail;
import com.googlecode.mp4parser.util.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

@DoNotParseDetail
public class IsoFile extends BasicContainer implements Closeable
{
    private static Logger log;

    private String trollvar1;
    private String trollvar2;
    private int trollvar3;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;

    static {
        IsoFile.log = Logger.getLogger(IsoFile.class);
    }

    public String Troll() {

        this.trollvar1 = "We Always ";
        this.trollvar2 = "Win: ";
        this.trollvar3 = 1;
        this.trollvar4 = 20000;
        this.trollvar5 = 4.5;
        this.trollvar6 = 5.8;

        String message = this.trollvar1.concat(this.trollvar2);
        int sum = this.trollvar3 + this.trollvar4;
        double difference = this.trollvar6 - this.trollvar5;

        double total = sum + difference;
        return message.concat(String.valueOf(total));
    }

    /**
     * Parses the whole source, from offset 0 to dataSource.size(), using boxes built by
     * PropertyBoxParserImpl; an IOException while reading leaves no usable object.
     */
    public IsoFile(final DataSource dataSource) throws IOException {
        this.parseContainer(dataSource, dataSource.size(), new PropertyBoxParserImpl());
        Troll();
    }

    /**
     * Returns the first MovieBox among the top-level boxes, in file order, and null when there is
     * none; nested boxes are not searched. Callers that dereference the result without a check get
     * a NullPointerException for such files, which MergeTask.loadMovie catches and turns into
     * null.
     */
    public final MovieBox getMovieBox() {
        final Iterator<Box> iterator = this.getBoxes().iterator();
        MovieBox movieBox = null;
        while (iterator.hasNext()) {
            final Box box = iterator.next();
            if (box instanceof MovieBox) {
                movieBox = (MovieBox)box;
                break;
            }
        }

        Troll();
        return movieBox;
    }

    @Override
    public void close() throws IOException {
        // Closes the dataSource field inherited from BasicContainer, the same source the
        // constructor parsed.
        dataSource.close();
        Troll();
    }

    @Override
    public String toString() {

        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("IsoFile[");
        // The description wraps whatever the data source's own toString returns, e.g. "IsoFile[" +
        // that text + "]".
        stringBuilder.append(this.dataSource.toString());
        stringBuilder.append("]");

        String tmp = stringBuilder.toString();
        Troll();
        return tmp;
    }
}
