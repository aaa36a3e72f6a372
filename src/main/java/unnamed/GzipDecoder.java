/*
 * Inflates a whole GZIP member held in a byte array into a new array sized from its trailer.
 * inflate parses the header, reads the stored size from the last four bytes, then decodes stored,
 * fixed-Huffman and dynamic-Huffman DEFLATE blocks. readBits and decodeSymbol take input bits
 * least significant first, while buildHuffmanTable and readCodeLengths turn code lengths into the
 * tree that decodeSymbol walks. bitBuffer, bitOffset and inputPos are static and shared by every
 * helper, so decompress is synchronized and inflate resets them first.
 */
package unnamed;

import java.io.IOException;

/**
 * GZIP解压缩工具类
 * 用于解压缩GZIP格式的数据
 */
public final class GzipDecoder {
    // 位操作相关变量
    private static int bitBuffer;
    /**
     * Next unread bit inside bitBuffer, 0 to 7; 0 means the next read loads a fresh byte from
     * inputPos.
     */
    private static int bitOffset;
    /**
     * Index of the next byte to load; inflate also moves it directly to skip header fields and to
     * jump to the trailer.
     */
    private static int inputPos;

    // Huffman编码相关表
    private static final int[] lengthExtraBits = new int[] {0,0,0,0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0, 99, 99 };
    /**
     * Length symbol 257+n copies lengthBase[n] plus lengthExtraBits[n] extra bits: symbol 266 (n =
     * 9) is 13 plus 1 bit, so 13 or 14 bytes.
     */
    private static final int[] lengthBase = new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258, 0, 0 };
    private static final int[] distanceExtraBits = new int[] { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 };
    /**
     * Distance symbol d is distanceBase[d] plus distanceExtraBits[d] extra bits; d = 4 covers
     * distances 5 and 6.
     */
    private static final int[] distanceBase = new int[] { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
    /**
     * Order in which a dynamic block header lists the 3-bit lengths of the 19 code-length symbols;
     * entries past numCodeLengths stay 0.
     */
    private static final int[] codeLengthOrder = new int[] { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };

    /**
     * 解压GZIP数据
     * The bit state is static, so calls from the network thread (NetworkManager.receive) and from
     * getCachedPacket's caller take turns.
     * @param compressedData 压缩后的数据
     * @return 解压后的数据
     * @throws IOException 解压过程中的IO异常
     */
    public static synchronized byte[] decompress(byte[] compressedData) throws IOException {
        try {
            return inflate(compressedData);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("Invalid GZIP data");
        }
    }

    private static byte[] inflate(byte[] compressedData) throws IOException {
        // 初始化变量
        byte[] outputBuffer = null;
        // The static bit state is reset so that bits left over from an earlier call are not
        // carried in.
        bitOffset = 0;
        bitBuffer = 0;
        inputPos = 0;

        // 验证GZIP魔数和压缩方法
        if (readBits(compressedData, 16) != 35615 || readBits(compressedData, 8) != 8) {
            throw new IOException("Invalid GZIP format");
        }

        // 读取GZIP头部标志
        int headerFlags = readBits(compressedData, 8);
        // Skips the 4-byte modification time, the extra-flags byte and the OS byte.
        inputPos += 6; // 跳过剩余头部字段

        // 处理可选的头部字段
        if ((headerFlags & 0x04) != 0) {
            // 跳过额外字段
            inputPos += readBits(compressedData, 16);
        }
        if ((headerFlags & 0x08) != 0) {
            // 跳过文件名（以null结尾）
            while (compressedData[inputPos++] != 0);
        }
        if ((headerFlags & 0x10) != 0) {
            // 跳过注释（以null结尾）
            while (compressedData[inputPos++] != 0);
        }
        if ((headerFlags & 0x02) != 0) {
            // 跳过头CRC16校验
            inputPos += 2;
        }

        // 保存数据起始位置
        int dataStart = inputPos;

        // 重置到数据末尾，读取原始数据大小
        inputPos = compressedData.length - 4;
        // ISIZE is stored little-endian in the last four bytes, so the low 16 bits are read first;
        // a value with the top bit set comes back negative and is rejected below.
        int originalSize = readBits(compressedData, 16) | (readBits(compressedData, 16) << 16);
        // DEFLATE最大压缩比约为1032:1
        if (originalSize < 0 || originalSize > (long) compressedData.length * 1032L) {
            throw new IOException("Invalid GZIP size");
        }
        outputBuffer = new byte[originalSize];

        int outputPos = 0;
        // Back to the first block; bitOffset is 0 here because everything read so far was whole
        // bytes.
        inputPos = dataStart;
        boolean isLastBlock;
        do {
            // 读取块头
            isLastBlock = readBits(compressedData, 1) == 1;
            int blockType = readBits(compressedData, 2);

            if (blockType == 0) {
                // 无压缩块
                bitOffset = 0;
                int len = readBits(compressedData, 16);
                readBits(compressedData, 16); // 跳过NLEN字段
                // 复制原始数据到输出
                System.arraycopy(compressedData, inputPos, outputBuffer, outputPos, len);
                inputPos += len;
                outputPos += len;
            } else {
                int[] literalTable;
                int[] distanceTable;
                if (blockType == 2) {
                    // 动态Huffman编码
                    int numLiterals = readBits(compressedData, 5) + 257;
                    int numDistances = readBits(compressedData, 5) + 1;
                    int numCodeLengths = readBits(compressedData, 4) + 4;
                    // 读取代码长度表
                    byte[] codeLengths = new byte[19];
                    for (int i = 0; i < numCodeLengths; i++) {
                        codeLengths[codeLengthOrder[i]] = (byte) readBits(compressedData, 3);
                    }
                    // 构建代码长度Huffman表
                    int[] codeLengthTable = buildHuffmanTable(codeLengths, 18);
                    // 读取文字/长度和距离的编码长度
                    byte[] allLengths = readCodeLengths(compressedData, codeLengthTable, numLiterals + numDistances);
                    // Literal/length and distance lengths arrive as one run, so a repeat code may
                    // cross between them; the run is then split at numLiterals.
                    byte[] literalLengths = new byte[numLiterals];
                    System.arraycopy(allLengths, 0, literalLengths, 0, numLiterals);
                    literalTable = buildHuffmanTable(literalLengths, numLiterals - 1);
                    byte[] distanceLengths = new byte[numDistances];
                    System.arraycopy(allLengths, numLiterals, distanceLengths, 0, numDistances);
                    distanceTable = buildHuffmanTable(distanceLengths, numDistances - 1);
                } else {
                    // 固定Huffman编码
                    int i;
                    // The fixed code of the DEFLATE format: symbols 0-143 take 8 bits, 144-255
                    // take 9, 256-279 take 7 and 280-287 take 8, and all 32 distance codes take 5
                    // bits.
                    byte[] fixedLiteralLengths = new byte[288];
                    for (i = 0; i < 144; i++) {
                        fixedLiteralLengths[i] = 8;
                    }
                    for (i = 144; i < 256; i++) {
                        fixedLiteralLengths[i] = 9;
                    }
                    for (i = 256; i < 280; i++) {
                        fixedLiteralLengths[i] = 7;
                    }
                    for (i = 280; i < 288; i++) {
                        fixedLiteralLengths[i] = 8;
                    }
                    literalTable = buildHuffmanTable(fixedLiteralLengths, 287);
                    byte[] fixedDistanceLengths = new byte[32];
                    for (i = 0; i < fixedDistanceLengths.length; i++) {
                        fixedDistanceLengths[i] = 5;
                    }
                    distanceTable = buildHuffmanTable(fixedDistanceLengths, 31);
                }
                int symbol;
                // 解码符号流
                while ((symbol = decodeSymbol(compressedData, literalTable)) != 256) {
                    // Symbols above 256 start a back-reference made of a length from the tables
                    // and a distance symbol from the distance tree; 256 ends the block and
                    // anything lower is a literal byte.
                    if (symbol > 256) {
                        symbol -= 257;
                        int copyLen = lengthBase[symbol];
                        int extraBits = lengthExtraBits[symbol];
                        if (extraBits > 0) {
                            copyLen += readBits(compressedData, extraBits);
                        }
                        int distSymbol = decodeSymbol(compressedData, distanceTable);
                        int distance = distanceBase[distSymbol];
                        extraBits = distanceExtraBits[distSymbol];
                        if (extraBits > 0) {
                            distance += readBits(compressedData, extraBits);
                        }
                        // copyStart stays fixed while the copy grows forward, so a distance
                        // shorter than the length is copied in chunks that double each round:
                        // distance 1 with length 5 copies 1, then 2, then the last 2 bytes. No
                        // arraycopy source ever overlaps its target.
                        int copyStart = outputPos - distance;
                        // 复制重复数据
                        while (distance < copyLen) {
                            System.arraycopy(outputBuffer, copyStart, outputBuffer, outputPos, distance);
                            outputPos += distance;
                            copyLen -= distance;
                            distance <<= 1;
                        }
                        System.arraycopy(outputBuffer, copyStart, outputBuffer, outputPos, copyLen);
                        outputPos += copyLen;
                    } else {
                        // 单个字符
                        outputBuffer[outputPos++] = (byte) symbol;
                    }
                }
            }
        } while (!isLastBlock); // 处理所有块
        return outputBuffer;
    }

    /**
     * 从数据中读取指定位数
     * @param data 数据源
     * @param bits 需要读取的位数
     * @return 读取的位数据
     */
    private static int readBits(byte[] data, int bits) {
        int value;
        // 初始化位缓冲区
        if (bitOffset == 0) {
            bitBuffer = data[inputPos++] & 0xFF;
            value = bitBuffer;
        } else {
            value = bitBuffer >> bitOffset;
        }
        // 填充位缓冲区
        for (int shift = 8 - bitOffset; shift < bits; shift += 8) {
            bitBuffer = data[inputPos++] & 0xFF;
            value |= bitBuffer << shift;
        }
        // By precedence this is (bitOffset + bits) & 7: 3 + 7 leaves offset 2 in the last loaded
        // byte, and any multiple of 8 returns it to 0.
        bitOffset = bitOffset + bits & 7;
        value &= (1 << bits) - 1;
        return value;
    }

    /**
     * 使用Huffman表解码符号
     * @param data 数据源
     * @param huffmanTable Huffman解码表
     * @return 解码后的符号
     */
    private static int decodeSymbol(byte[] data, int[] huffmanTable) {
        // A node packs its 0-bit child index in the high 16 bits and its 1-bit child in the low
        // 16, and leaves have the sign bit set; the walk takes one input bit per step from the
        // root until the value turns negative.
        int node = huffmanTable[0];
        // 遍历Huffman树直到找到叶节点
        while (node >= 0) {
            // Both branches take the same step; at offset 0 the next byte is loaded first.
            if (bitOffset == 0) {
                bitBuffer = data[inputPos++] & 0xFF;
                int bit = bitBuffer & 1 << bitOffset;
                if (bit == 0) {
                    node = huffmanTable[node >> 16];
                } else {
                    node = huffmanTable[node & 0xFFFF];
                }
                bitOffset = bitOffset + 1 & 7;
            } else {
                int bit = bitBuffer & 1 << bitOffset;
                if (bit == 0) {
                    node = huffmanTable[node >> 16];
                } else {
                    node = huffmanTable[node & 0xFFFF];
                }
                bitOffset = bitOffset + 1 & 7;
            }
        }
        // Clearing the sign bit leaves the symbol number stored in the leaf.
        return node & 0xFFFF;
    }

    /**
     * 读取代码长度
     * @param data 数据源
     * @param codeLengthTable 代码长度Huffman表
     * @param count 需要读取的长度数量
     * @return 代码长度数组
     */
    private static byte[] readCodeLengths(byte[] data, int[] codeLengthTable, int count) {
        byte[] codeLengths = new byte[count];
        int i = 0;
        int previousLength = 0;
        while (i < count) {
            int symbol = decodeSymbol(data, codeLengthTable);
            int repeat;
            // Symbols 0-15 are lengths themselves; 16 repeats the last length 3-6 times, 17 writes
            // 3-10 zeros and 18 writes 11-138 zeros.
            if (symbol < 16) {
                // 单个长度值
                codeLengths[i++] = (byte) symbol;
                previousLength = symbol;
            } else {
                repeat = 0;
                if (symbol == 16) {
                    // 重复前一个长度值
                    repeat = 3 + readBits(data, 2);
                    symbol = previousLength;
                } else {
                    if (symbol == 17) {
                        // 重复0值
                        repeat = 3 + readBits(data, 3);
                        symbol = 0;
                    } else {
                        // 重复0值（更长）
                        repeat = 11 + readBits(data, 7);
                        symbol = 0;
                    }
                }
                // 填充重复的值
                previousLength = symbol;
                while (repeat-- > 0) {
                    codeLengths[i++] = (byte) symbol;
                }
            }
        }
        return codeLengths;
    }

    /**
     * 构建Huffman解码表
     * @param codeLengths 代码长度数组
     * @param maxSymbol 最大符号值
     * @return Huffman解码表
     */
    private static int[] buildHuffmanTable(byte[] codeLengths, int maxSymbol) {
        // 统计每种长度的代码数量
        int[] lengthCount = new int[17];
        // Counts codes for each length from 0 to 16; length 0 marks unused symbols and is cleared
        // so that it takes no codes.
        for (int len : codeLengths) {
            lengthCount[len]++;
        }
        lengthCount[0] = 0;

        // 计算每种长度的起始编码
        int[] startCode = new int[17];
        int code = 0;
        for (int i = 1; i <= 16; i++) {
            // By precedence this is (code + count of the previous length) << 1, the first
            // canonical code of each length: the fixed literal table's 24 seven-bit, 152 eight-bit
            // and 112 nine-bit codes start at 0, 48 and 400.
            code = code + lengthCount[i - 1] << 1;
            startCode[i] = code;
        }

        // 构建Huffman树
        int[] huffmanTree = new int[(maxSymbol << 1) + 16];
        // Slot 0 is the root, so new nodes start at 1 and a child field of 0 means the child is
        // not yet created.
        int nextNode = 1;
        for (int symbol = 0; symbol <= maxSymbol; symbol++) {
            int nodePos = 0;
            int length;
            if ((length = codeLengths[symbol]) != 0) {
                int codeValue = startCode[length]++;
                // Walks the code from its top bit down, the order in which decodeSymbol reads
                // bits, and creates missing children along the way.
                for (int i = length - 1; i >= 0; i--) {
                    int nodeValue;
                    // 根据编码位选择左右子节点
                    if ((codeValue & 1 << i) != 0) {
                        if ((nodeValue = huffmanTree[nodePos] & 0xFFFF) == 0) {
                            huffmanTree[nodePos] |= nextNode;
                            nodePos = nextNode++;
                        } else {
                            nodePos = nodeValue;
                        }
                    } else {
                        if ((nodeValue = huffmanTree[nodePos] >> 16) == 0) {
                            huffmanTree[nodePos] |= nextNode << 16;
                            nodePos = nextNode++;
                        } else {
                            nodePos = nodeValue;
                        }
                    }
                }
                // 标记叶节点
                huffmanTree[nodePos] = Integer.MIN_VALUE | symbol;
            }
        }
        return huffmanTree;
    }
}
