/*
 * Turns ol, ul and li tags into indented, numbered or bulleted text through Html.TagHandler
 * callbacks. A stack of open list tags gives the nesting depth, and each open ol has its own item
 * counter. An opening li leaves a zero-length marker at the text end. The closing li replaces the
 * latest marker of its kind with margin and bullet spans covering the item's text.
 */
package com.cyriro.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Renders HTML ordered and unordered lists with numbers, bullets and indentation.
 */
public class ListTagHandler implements Html.TagHandler {
    /**
     * Open list tags, innermost on top; its size is the nesting depth.
     */
    Stack<String> tagStack = new Stack<> ();
    Stack<Integer> counterStack = new Stack<> ();

    private static class OrderedItemMarker {}
    private static class UnorderedItemMarker {}
    private static final BulletSpan bulletSpan = new BulletSpan(10);

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul")) {
            if (opening) {
                tagStack.push(tag);
            } else {
                tagStack.pop();
            }
        } else if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                tagStack.push(tag);
                // Each ol counts from 1 and drops its counter on close, so an enclosing list
                // resumes its own count.
                counterStack.push(1);
            } else {
                tagStack.pop();
                counterStack.pop();
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {

                // if the text's last char is not a newline add a new line so that we can insert a span.
                if (output.length() > 0) {
                    char lastChar = output.charAt(output.length()-1);
                    if (lastChar != '\n') {
                        output.append("\n");
                    }
                }

                String parentTag = tagStack.peek();
                if (parentTag.equalsIgnoreCase("ol")) {
                    markSpanAtEnd(output, new OrderedItemMarker());
                    output.append(counterStack.peek().toString() + ". ");
                    // After "1. " is written the top counter becomes 2.
                    counterStack.push(counterStack.pop() + 1);
                } else if (parentTag.equalsIgnoreCase("ul")) {
                    markSpanAtEnd(output, new UnorderedItemMarker());
                }
            } else {
                // The item's own list is still on top, as it closes only after its items.
                if (tagStack.peek().equalsIgnoreCase("ul")) {
                    if (output.length() > 0) {
                        char lastChar = output.charAt(output.length()-1);
                        if (lastChar != '\n') {
                            output.append("\n");
                        }
                    }
                    // One level gives a bullet offset of 10, two give 10 minus the bullet's
                    // leading margin, and three subtract 20 more, pulling deeper bullets back
                    // against the 20-per-level indent below.
                    int startMargin = 10;
                    if (this.tagStack.size() > 1) {
                        startMargin -= bulletSpan.getLeadingMargin(true);
                        // from the third nesting level on, the bullet is placed relative to the outer levels
                        if (this.tagStack.size() > 2) {
                            startMargin -= (this.tagStack.size() - 2) * 20;
                        }
                    }
                    BulletSpan span = new BulletSpan(startMargin);
                    applySpansSince(output, UnorderedItemMarker.class, new LeadingMarginSpan.Standard((tagStack.size() - 1) * 20), span);
                } else if (tagStack.peek().equalsIgnoreCase("ol")) {
                    if (output.length() > 0) {
                        char lastChar = output.charAt(output.length()-1);
                        if (lastChar != '\n') {
                            output.append("\n");
                        }
                    }
                    // Depth 1 gives 0, and every deeper level ends at 20 (depth 3: 40 - 20), so
                    // nested numbered items share one indent.
                    int margin = (tagStack.size() - 1) * 20;
                    if (tagStack.size() > 2) {
                        margin -= (tagStack.size() - 2) * 20;
                    }
                    applySpansSince(output, OrderedItemMarker.class, new LeadingMarginSpan.Standard(margin));
                }
            }
        }
    }

    private static void markSpanAtEnd(Editable output, Object span) {
        int pos = output.length();
        // SPAN_MARK_MARK keeps the zero-length marker at this spot while item text is appended
        // after it.
        output.setSpan(span, pos, pos, Spanned.SPAN_MARK_MARK);
    }

    private static void applySpansSince(Editable output, Class<?> kind, Object... spans) {
        int pos = output.length();
        Object mark = findLastSpan(output, kind);
        int where = output.getSpanStart(mark);
        output.removeSpan(mark);
        // An item with no text gets no spans, though its marker is still removed.
        if (where != pos) {
            for (Object span : spans) {
                output.setSpan(span, where, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Object findLastSpan(Spanned text, Class<?> kind) {
        // The last span in the returned array is taken as the most recent item of that kind.
        Object[] spans = text.getSpans(0, text.length(), kind);
        if (spans.length == 0) {
            return null;
        }
        return spans[spans.length - 1];
    }


}
