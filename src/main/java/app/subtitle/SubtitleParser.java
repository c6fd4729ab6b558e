/*
 * Turns a positioned-subtitle XML string into PositionItems with a pull parser. Values from st,
 * et, style and sub elements go into one current item. At each closing dia tag that item is added
 * and replaced, and values seen after the last dia are dropped. Parser and IO errors propagate to
 * the caller.
 */
package app.subtitle;

import com.velreren.baselib.utils.NumberUtils;

import app.zaldaza.ExceptionUtils2;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SubtitleParser {
    public static ArrayList parse(String xmlStr) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace awareness makes getName return local names, so prefixed tags still match.
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlStr));
        int eventType = parser.getEventType();
        ArrayList<PositionItem> result = new ArrayList<>();
        PositionItem item = new PositionItem();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("st".equals(name)) {
                        // nextText leaves the parser on the element's end tag, which the outer
                        // next then moves past.
                        String text = parser.nextText();
                        item.startTime = NumberUtils.toInt(0, text);
                    } else if ("et".equals(name)) {
                        String text = parser.nextText();
                        item.endTime = NumberUtils.toInt(0, text);
                    } else if ("style".equals(name)) {
                        int i = 0;
                        PositionItem.Style2 style = new PositionItem.Style2();
                        try {
                            // The second attribute of style is taken as its name. With fewer
                            // attributes the exception is reported and name stays null.
                            style.name = parser.getAttributeValue(1);
                        } catch (IndexOutOfBoundsException e) {
                            ExceptionUtils2.reportException(e);
                        }
                        int type = parser.getEventType();
                        // Scans at most 20 events from the style start tag for a position element.
                        // Any end tag stops the scan, so an empty child element before position
                        // ends the search.
                        while (type != XmlPullParser.END_TAG && i < 20) {
                            if (type == XmlPullParser.START_TAG) {
                                name = parser.getName();
                                if ("position".equals(name)) {
                                    // Attributes are read by index, not by name, so their order in
                                    // the XML decides which becomes alignment, horizontal margin
                                    // and vertical margin.
                                    style.alignment = parser.getAttributeValue(0);
                                    style.horizontalMargin = parser.getAttributeValue(1);
                                    style.verticalMargin = parser.getAttributeValue(2);
                                    break;
                                }
                            }
                            type = parser.next();
                            i++;
                        }
                        item.style = style;
                    } else if ("sub".equals(name)) {
                        // Skip tokens until the CDATA section holding the subtitle text
                        int tokenCount = 0;
                        // If no CDATA appears within 20 more tokens, the text comes from whatever
                        // token the scan stopped on.
                        int tagType = parser.nextToken();
                        while (tagType != XmlPullParser.CDSECT && tokenCount < 20) {
                            tagType = parser.nextToken();
                            tokenCount++;
                        }
                        item.text = parser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("dia".equals(name)) {
                        result.add(item);
                        item = new PositionItem();
                    }
                    break;
            }
            eventType = parser.next();
        }
        return result;
    }
}
