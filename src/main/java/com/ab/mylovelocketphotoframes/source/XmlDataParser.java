/*
 * Fetches an XML feed over a URL connection and walks it with a pull parser, turning each app
 * element into an App kept in the static MainActivity.appsList. An apps start tag resets that
 * list, an app start tag begins a new App, and image, name and url children fill it; the image
 * text is downloaded as a bitmap by getBitmapFromURL. The closing app tag appends the App, and the
 * closing apps tag sets done to end the loop. Because done is only ever set to true, a second call
 * on the same instance leaves the loop before reading any tag.
 */
package com.ab.mylovelocketphotoframes.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ab.mylovelocketphotoframes.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDataParser {
    private boolean done = false;
    private URL dataUrl;
    private URLConnection connection;
    private XmlPullParserFactory factory;
    private XmlPullParser xmlPullParser;
    private InputStreamReader inputStreamReader;
    /**
     * App being built between an app start tag and its end tag; null once it has been added.
     */
    private App data;
    private String rootNode, referenceNode;
    private int eventType;
    /**
     * Name of the latest tag; at an end tag it keeps the previous name when getName returns null.
     */
    private String textData;
    private String appicon, appname, appurl;

    // Function for parsing the XML feed

    public void parseXmlData(String urlPath) {
        try {

            // Tag names are compared with equalsIgnoreCase, so App or APP match as well.
            rootNode = "apps";
            referenceNode = "app";
            appicon = "image";
            appname = "name";
            appurl = "url";
            Log.i("Parsing:", "Connecting to website");
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xmlPullParser = factory.newPullParser();
            dataUrl = new URL(urlPath);
            connection = dataUrl.openConnection();
            connection.setUseCaches(false);
            // Only the connect step is bounded, to 30000 ms (30 seconds); caching is off so each
            // call reads the feed afresh.
            connection.setConnectTimeout(30000);
            inputStreamReader = new InputStreamReader(connection.getInputStream());
            xmlPullParser.setInput(inputStreamReader);
            Log.i("Parsing:", "start parsing");
            eventType = xmlPullParser.getEventType();
            // Ends at document end or when the closing apps tag sets done, so nothing after it is
            // read.
            while (eventType != XmlPullParser.END_DOCUMENT
                    && !done) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        // A failure on one tag lands in the inner catch, which dispatches on the
                        // tag name again.
                        try {
                            textData = xmlPullParser.getName();
                            if (textData.equalsIgnoreCase(rootNode)) {
                                // Replaces the shared static list, so each parse starts from an
                                // empty one.
                                MainActivity.appsList = new ArrayList<App>();
                            } else if (textData.equalsIgnoreCase(referenceNode)) {
                                data = new App();
                            } else if (textData.equalsIgnoreCase(appicon)) {
                                // nextText returns the element text and consumes its end tag, so
                                // only elements such as app and apps reach the END_TAG case; the
                                // image download runs here and blocks the parse until done.
                                data.setImage(getBitmapFromURL(xmlPullParser.nextText()));
                            } else if (textData.equalsIgnoreCase(appname)) {
                                data.setAppName(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appurl)) {
                                data.setAppUrl(xmlPullParser.nextText());
                            }
                        } catch (Exception e) {
                            // For an image the failure is kept as a null image; for the root tag,
                            // break leaves the switch before the error log.
                            if (textData.equalsIgnoreCase(rootNode)) {
                                MainActivity.appsList = new ArrayList<App>();
                                break;
                            } else if (textData.equalsIgnoreCase(referenceNode)) {
                                data = new App();
                            } else if (textData.equalsIgnoreCase(appicon)) {
                                data.setImage(null);
                            } else if (textData.equalsIgnoreCase(appname)) {
                                data.setAppName(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appurl)) {
                                data.setAppUrl(xmlPullParser.nextText());
                            }
                            Log.e("Exception data", e.getMessage());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName() != null) {
                            textData = xmlPullParser.getName();
                        }
                        if (textData.equalsIgnoreCase(referenceNode)) {
                            // An App already in the list, as judged by App.equals, is not added
                            // again.
                            if (!MainActivity.appsList.contains(data)) {
                                MainActivity.appsList.add(data);
                            }
                            data = null;
                            Log.i("Parsing:", MainActivity.appsList.size() + "");
                        } else if (textData.equalsIgnoreCase(rootNode)) {
                            done = true;
                        }
                        break;
                    default:

                        break;
                }
                eventType = xmlPullParser.next();
            }
            Log.i("Parsing:", "end parsing");
            Log.i("List size:", MainActivity.appsList.size() + "");

        } catch (Exception e) {
            Log.i("Parsing:", "exception in parsing");
            Log.e("in XMLDataParse", e.getMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                // Closes the reader on both success and failure; a close error is only printed.
                if (inputStreamReader != null) inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens an HTTP connection to src and decodes the body into a Bitmap, returning null on
     * IOException or when decodeStream cannot decode it. A non-HTTP URL fails the cast with
     * ClassCastException, not caught here, so the caller's inner catch stores a null image.
     */
    private Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        InputStream input;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }


}
