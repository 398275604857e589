/*
 * Re-indents JSON text character by character: formatJson tracks whether it is inside a quoted
 * string and, outside one, breaks lines after openers and commas and before closers, calling
 * appendIndent for the tabs. It does not parse or validate, so malformed text is reformatted as it
 * stands.
 */
package app.util;

public class JsonFormatter {

    public static void appendIndent(StringBuilder sb, int indent) {

        // Appends indent tabs; zero or a negative count, as an extra closer produces, appends
        // nothing.
        for(int i = 0; i < indent; ++i) {
            try {
                sb.append('\t');
            }catch (Exception e){
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Pretty-prints a JSON string with tab indentation, leaving quoted text untouched.
     */
    public static String formatJson(String jsonStr) {
        try {
            if(jsonStr == null || "".equals(jsonStr)) return "";
            StringBuilder sb = new StringBuilder();
            char last = 0;
            char current = 0;
            int indent = 0;
            boolean isInQuotationMarks = false;
            // Example: {"a":[1,2]} becomes {, then "a":[ at one tab, 1, and 2 at two tabs, ] at
            // one tab and } at none, each on its own line; existing whitespace passes through
            // default unchanged.
            for(int i=0; i<jsonStr.length(); i++) {
                last = current;
                current = jsonStr.charAt(i);
                switch (current){
                    case '"':
                        // A quote preceded by a backslash is an escaped one within a string and
                        // does not flip the state.
                        if(last != '\\'){
                            isInQuotationMarks = !isInQuotationMarks;
                        }
                        sb.append('"');
                        break;
                    case '{':
                    case '[':
                        sb.append(current);
                        if(!isInQuotationMarks) {
                            sb.append('\n');
                            ++indent;
                            appendIndent(sb, indent);
                        }
                        break;
                    case ',':
                        sb.append(current);
                        if(last!='\\'&&!isInQuotationMarks){
                            sb.append('\n');
                            appendIndent(sb, indent);
                        }
                        break;
                    case ']':
                    case '}':
                        // Brackets and braces inside strings are copied without line breaks or
                        // indent changes.
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            --indent;
                            appendIndent(sb, indent);
                        }
                        sb.append(current);
                        break;
                        default:
                        sb.append(current);
                }
            }
            return sb.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
