/*
 * Text helpers for scripts: one pulls var name="value"; declarations into a map, one splits text
 * on semicolons into trimmed statements, and one URL-encodes a string with the GBK charset. Both
 * parsers scan with indexOf, jump past each match and return how many entries they added. A null
 * output collection returns 0 without reading the input.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ScriptVarUtils {

    //定义有关JS变量的常量
    private static final String VAR_PREFIX = "var ";
    private static final String ASSIGN_QUOTE = "=\"";
    private static final String STATEMENT_END = "\";\r\n";

    /**
     * 从JavaScript文件内容中提取变量定义语句,并且存放到指定的Map中
     *
     * @param jsFileContent 脚本文件内容
     * @param varMap        JS变量映射Map,本方法提取的变量都存放到此Map中
     * @return 返回实际提取的变量个数
     */
    public static int parseVarDeclarations(String jsFileContent, Map<String, String> varMap) {
        if (varMap == null) {
            return 0;
        }
        // 分析脚本
        int nVar = 0;
        int indexVar = 0; // 当前变量开始的位置
        indexVar = jsFileContent.indexOf(VAR_PREFIX, indexVar);
        while (indexVar >= 0) {
            int indexEnd = 0;
            // The search starts at the current var, so it finds the first =" after it, even one
            // belonging to a later declaration.
            int indexQuote = jsFileContent.indexOf(ASSIGN_QUOTE, indexVar);
            // A missing =" gives -1, which is below indexVar, so one malformed declaration stops
            // parsing of everything after it.
            if (indexQuote < indexVar) {
                // 非法的变量声明语句,放弃
                break;
            }
            indexEnd = jsFileContent.indexOf(STATEMENT_END, indexVar);
            // A declaration must end with a quote, semicolon and CRLF exactly. Text with only \n
            // line endings gives -1 here and nothing further is parsed.
            if (indexEnd < indexQuote) {
                // 非法的变量声明语句,放弃
                break;
            }

            // 从脚本中提取变量文本
            int indexVarName = indexVar + VAR_PREFIX.length();
            // For var  x ="hi";\r\n the name is the trimmed text between "var " and =", giving
            // "x", and the value is "hi".
            String varName = jsFileContent.substring(indexVarName, indexQuote).trim();
            int indexValueName = indexQuote + ASSIGN_QUOTE.length();
            String varValue = jsFileContent.substring(indexValueName, indexEnd).trim();
            // A duplicate name overwrites the earlier value but still adds to the count, so the
            // return can exceed the map's distinct keys.
            varMap.put(varName, varValue);
            nVar++;

            // 查找下一个
            indexVar = indexEnd + STATEMENT_END.length();
            indexVar = jsFileContent.indexOf(VAR_PREFIX, indexVar);
        }
        return nVar;
    }

    //用于在JS中分离语句的分隔符
    private static final String JSSPLIT = ";";

    /**
     * 分割JS脚本并且存入list中
     */
    public static int splitStatements(String jsContent, List<String> jsStatements) {
        if (jsStatements == null) {
            return 0;
        }
        // 分析脚本
        int nStatement = 0;
        int indexStart = 0;
        int indexSplit = jsContent.indexOf(JSSPLIT, indexStart);
        // Text after the last semicolon is never added, so "a;b" yields only "a". Empty pieces
        // such as those from ";;" are skipped and not counted. Semicolons inside string literals
        // also split.
        while (indexSplit >= 0 && indexStart <= indexSplit) {
            String statementText = jsContent.substring(indexStart, indexSplit).trim();
            if (statementText.length() != 0) {
                jsStatements.add(statementText);
                nStatement++;
            }
            // 查找下一个
            indexStart = indexSplit + JSSPLIT.length();
            indexSplit = jsContent.indexOf(JSSPLIT, indexStart);
        }
        return nStatement;
    }

    public static String urlEncodeGbk(String value) {
        // A null value appends the text "null", which is then encoded.
        StringBuffer sb = new StringBuffer().append(value);
        // 中文转转码输出
        String encoded = "";
        try {
            // The text goes to UTF-8 bytes and back through the default charset before GBK
            // encoding. Where that default is UTF-8, as on Android, the text is unchanged.
            byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
            String text = new String(bytes);
            encoded = URLEncoder.encode(text, "GBK");
        } catch (UnsupportedEncodingException e) {
            // On failure the initial empty string is returned.
            e.printStackTrace();
        }
        return encoded;
    }
}
