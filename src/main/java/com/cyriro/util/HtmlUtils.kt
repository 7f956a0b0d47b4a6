/*
 * String helpers for HTML text: wrapping text in a paragraph, removing paragraph tags, wrapping in
 * a styled document, and checking for a table.
 */
package com.cyriro.util

object HtmlUtils {

    fun wrapParagraph(html: String?): String {
        var result = html
        if (result == null) {
            result = ""
        } else if (result.length > 0 && !result.startsWith("<p>")) {
            result = "<p>$result</p>"
        }

        return result
    }

    fun stripParagraphTags(text: String): String {
        return text.replace("<p>", "").replace("</p>", "")
    }

    fun wrapWithStyle(html: String, textColor: String): String {
        // Applies textColor and a small font size to both body and table.
        return "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "body{color: " + textColor + "; font-size: small;}" +
                "table{color: " + textColor + "; font-size: small;}" +
                "</style>" +
                "</head>" +
                "<body>" +
                html +
                "</body>" +
                "</html>"
    }

    fun containsTable(html: String): Boolean {
        // Matches only the lowercase text "<table".
        return html.contains("<table")
    }

}
