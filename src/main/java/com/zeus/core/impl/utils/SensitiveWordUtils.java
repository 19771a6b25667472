/*
 * Finds, detects and masks sensitive words with a character trie built from an asset file of one
 * word per line. initSensitiveWords must run first: it reads the lines and builds nested HashMaps
 * keyed by Character, each node marked with an isEnd flag. checkSensitiveWord walks that trie from
 * one start index and returns the length of the match. getSensitiveWord, isContainsSensitiveWord
 * and replaceSensitiveWord scan the text by start index with it. Before initialisation the trie is
 * null, so every check finds nothing.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词工具类
 */
public class SensitiveWordUtils {

    /**
     * 敏感词文件路径
     */
    private static final String SENSITIVE_FILE = "zeus_sensitive_words";
    /**
     * 最小匹配规则
     */
    public static int minMatchType = 1;
    /**
     * 最大匹配规则
     */
    public static int maxMatchType = 2;
    /**
     * Root of the trie; it holds Character keys and never an isEnd entry, and it stays null until
     * a word file is read.
     */
    private HashMap<String, Object> sensitiveWordMap;

    /**
     * 转换成Map格式
     *
     * @param sensitiveWordSet 敏感词集合
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void addSensitiveWordToHashMap(Set<String> sensitiveWordSet) {
        // A fresh trie replaces any earlier one, so calling initSensitiveWords again rebuilds
        // rather than merges.
        sensitiveWordMap = new HashMap<>(sensitiveWordSet.size());
        String key;
        Map nowMap;
        Map<String, String> newWordMap;
        // 迭代sensitiveWordSet
        Iterator<String> iterator = sensitiveWordSet.iterator();

        while (iterator.hasNext()) {
            // 关键字
            key = iterator.next();
            nowMap = sensitiveWordMap;
            for (int i = 0; i < key.length(); i++) {
                // 转换成char型
                char keyChar = key.charAt(i);
                // 获取
                Object wordMap = nowMap.get(keyChar);

                // Words with a common prefix share nodes; e.g. ab and ac both go through the node
                // for a.
                if (wordMap != null) {
                    nowMap = (Map) wordMap;
                } else {
                    newWordMap = new HashMap<>();
                    // A new node starts as not-a-word; only the last character of some word flips
                    // it below.
                    newWordMap.put("isEnd", "0");
                    nowMap.put(keyChar, newWordMap);
                    nowMap = newWordMap;
                }

                // This also marks an existing node, so adding ab after abc makes the inner b node
                // an end too.
                if (i == key.length() - 1) {
                    nowMap.put("isEnd", "1");
                }
            }
        }

    }

    /**
     * 检查敏感词
     *
     * @param txt       字符串
     * @param beginIndex 索引位置
     * @param matchType 匹配类型
     */
    @SuppressWarnings({"rawtypes"})
    private int checkSensitiveWord(String txt, int beginIndex, int matchType) {
        // Returns the length of the match starting at beginIndex, or 0 if no complete word is
        // reached. With words ab and abc on text abcd, the minimum type returns 2, and any other
        // type keeps walking and returns 3; with ab and abcd on abcx it returns 2, the last
        // complete word.
        boolean found = false;
        // 记录匹配的词的数量
        int matchLength = 0;
        int wordLength = 0;
        char word;
        Map nowMap = sensitiveWordMap;

        if (nowMap != null) {
            for (int i = beginIndex; i < txt.length(); i++) {
                word = txt.charAt(i);
                // The char is boxed to Character here, matching the Character keys stored when the
                // trie was built; the String key isEnd never clashes with them.
                nowMap = (Map) nowMap.get(word);
                if (nowMap != null) {
                    matchLength++;
                    if ("1".equals(nowMap.get("isEnd"))) {
                        found = true;
                        wordLength = matchLength;
                        // Compared against the public static minMatchType, so any matchType other
                        // than its value behaves as longest match.
                        if (minMatchType == matchType) {
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // A walk that matched characters but reached no word end yields 0; e.g. with only abc in
        // the trie, text abx matches 2 characters but returns 0.
        if (matchLength < 1 || !found) {
            wordLength = 0;
        }
        return wordLength;
    }

    /**
     * @param replaceChar 改变值
     * @param length      长度
     * @return 改变后的String值
     */
    private String getReplaceChars(String replaceChar, int length) {
        // Builds the mask by repeating replaceChar; e.g. * and 3 give ***, and any length of 1 or
        // less gives a single copy.
        String resultReplace = replaceChar;
        for (int i = 1; i < length; i++) {
            resultReplace += replaceChar;
        }
        return resultReplace;
    }

    /**
     * 读取敏感词库，将敏感词放入HashSet
     */
    private Set<String> readSensitiveWordFile(Context context, String fileName) {
        // Null is returned for an empty name or when the asset cannot be opened, and then
        // initSensitiveWords leaves the trie unchanged.
        Set<String> set = null;
        if (!TextUtils.isEmpty(fileName)) {
            InputStreamReader read = null;
            BufferedReader bufferedReader = null;
            try {
                read = new InputStreamReader(context.getAssets().open(fileName));
                bufferedReader = new BufferedReader(read);
                set = new HashSet<>();
                String txt;
                while ((txt = bufferedReader.readLine()) != null) {
                    if (!TextUtils.isEmpty(txt)) {
                        // Blank lines are skipped and duplicate lines collapse in the set; other
                        // lines are kept exactly, spaces included.
                        set.add(txt);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both reader layers are handed to IoUtils.close, including when reading failed
                // part way.
                IoUtils.close(read);
                IoUtils.close(bufferedReader);
            }
        }
        return set;
    }

    /**
     * 获取文字中的敏感词
     */
    public Set<String> getSensitiveWord(String txt, int matchType) {
        Set<String> sensitiveWordList = new HashSet<>();
        int beginIndex = 0;
        int matchLength;
        // After a match the scan resumes at its end (endIndex - 1, then incremented), so overlaps
        // are not reported; with words ab and bc, text abc yields only ab.
        while (beginIndex < txt.length()) {
            matchLength = checkSensitiveWord(txt, beginIndex, matchType);
            if (matchLength > 0) {
                int endIndex = beginIndex + matchLength;
                sensitiveWordList.add(txt.substring(beginIndex, endIndex));
                beginIndex = endIndex - 1;
            }
            beginIndex++;
        }
        return sensitiveWordList;
    }

    /**
     * 初始化敏感词库对象
     */
    public void initSensitiveWords(Context context) {
        Set<String> keyWordSet = readSensitiveWordFile(context, SENSITIVE_FILE);
        if (keyWordSet != null) {
            // 构建敏感词库
            addSensitiveWordToHashMap(keyWordSet);
        }
    }

    /**
     * 判断文字是否包含敏感字符
     *
     * @param txt       文字
     * @param matchType 匹配规则 1：最小匹配规则，2：最大匹配规则
     * @return 若包含返回true，否则返回false
     */
    public boolean isContainsSensitiveWord(String txt, int matchType) {
        int beginIndex = 0;
        boolean isSensitive = false;
        int matchLength;

        // The scan visits every start index with no early exit, so the result is true if any
        // position begins a word.
        while (beginIndex < txt.length()) {
            // 判断是否包含敏感字符
            matchLength = checkSensitiveWord(txt, beginIndex, matchType);
            if (matchLength > 0) {
                isSensitive = true;
            }
            beginIndex++;
        }
        return isSensitive;

    }

    /**
     * 替换敏感字字符
     *
     * @param txt         文本
     * @param matchType   匹配规则 1：最小匹配规则，2：最大匹配规则
     * @param replaceChar 替换字符
     */
    public String replaceSensitiveWord(String txt, int matchType, String replaceChar) {
        String resultTxt = txt;
        // 获取所有的敏感词
        Set<String> set = getSensitiveWord(txt, matchType);

        // Each found word is replaced everywhere it occurs in the text, not only where it was
        // found; the HashSet gives no fixed order when words overlap.
        for (String word : set) {
            String replaceString = getReplaceChars(replaceChar, word.length());
            resultTxt = resultTxt.replace(word, replaceString);
        }
        return resultTxt;
    }

}
