/*
 * Encodes text as a PDF417 barcode into a ZXing BitMatrix. encode checks the format and applies
 * hints over the defaults of margin 30 and error correction level 2. encodeMatrix then builds the
 * barcode, rotates it when its orientation disagrees with the requested box, and picks the largest
 * integer scale that fits. toBitMatrix copies the result with a margin on every side.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {

  /**
   * Output size is the input size plus the margin on each side. Example: a 100 by 20 input with
   * margin 30 gives 160 by 80. A cell equal to 1 is set; any other value stays clear.
   */
  private static BitMatrix toBitMatrix(byte[][] input, int margin) {
    byte[][] output = input;
    int inputWidth = output[0].length;
    int inputHeight = output.length;
    int outputWidth = inputWidth + (margin << 1);
    int outputHeight = inputHeight + (margin << 1);
    BitMatrix outputArray =
        new BitMatrix(outputWidth, outputHeight);
    outputArray.clear();

    // Input rows are written flipped vertically, offset by the margin
    int yOutputOffset = margin;
    for (int y = inputHeight - 1; y >= 0; y--) {
      byte[] inputRow = output[y];
      for (int xInputOffset = 0; xInputOffset < inputWidth; xInputOffset++) {
        if (inputRow[xInputOffset] == 1) {
          outputArray.set(xInputOffset + margin, yOutputOffset);
        }
      }
      yOutputOffset++;
    }

    return outputArray;
  }

  /**
   * maxWidth and maxHeight are the target box in pixels; margin is added outside that box.
   */
  private static BitMatrix encodeMatrix(PDF417 encoder, String clearText, int errorCorrectionLevel, int maxWidth, int maxHeight, int margin) throws WriterException {

    encoder.generateBarcodeLogic(clearText, errorCorrectionLevel);

    // Unscaled matrix with each module four cells tall; it is used here only to measure the
    // barcode's shape.
    byte[][] matrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

    boolean rotated = false;
    // Rotates when the box is taller than it is wide but the barcode is wider than it is tall, or
    // the reverse. Example: box 200 by 600 with a matrix 300 wide and 40 tall gives true != false,
    // so it rotates.
    if ((maxHeight > maxWidth) != (matrix[0].length < matrix.length)) {
      matrix = rotateMatrix(matrix);
      rotated = true;
    }

    // Integer division gives how many whole times the matrix fits in each direction. Example: a
    // 600 wide box and a 280 wide matrix give 2.
    int scaleX = maxWidth / matrix[0].length;
    int scaleY = maxHeight / matrix.length;
    int scale = Math.min(scaleX, scaleY);

    // A scale of 0 or 1 keeps the unscaled matrix, which can then exceed the box. Larger scales
    // regenerate the matrix with the same 1 to 4 ratio and rotate it again.
    if (scale > 1) {
      matrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
      if (rotated) {
        matrix = rotateMatrix(matrix);
      }
    }

    return toBitMatrix(matrix, margin);
  }

  /**
   * Turns the matrix a quarter turn clockwise: row y becomes column height-1-y. Example: in a
   * two-row input, row 0 ends up in the last column.
   */
  private static byte[][] rotateMatrix(byte[][] matrix) {
    byte[][] rotatedMatrix = new byte[matrix[0].length][matrix.length];
    for (int y = 0; y < matrix.length; y++) {
      int inverseY = matrix.length - y - 1;
      for (int x = 0; x < matrix[0].length; x++) {
        rotatedMatrix[x][inverseY] = matrix[y][x];
      }
    }
    return rotatedMatrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException {

    // Any other format is rejected before encoding starts.
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    int margin = 30;
    int errorCorrectionLevel = 2;
    // Hint values are read through toString, so strings and boxed values both work. A malformed
    // number, an unknown compaction name or an unknown charset throws. The dimensions hint must be
    // a Dimensions.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(),
            dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

}
