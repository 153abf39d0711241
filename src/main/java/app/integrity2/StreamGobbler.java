/*
 * A thread that appends each line of the given stream, followed by a one-byte separator, to a
 * builder that getOutput returns as a String. This class adds no locking between run and
 * getOutput.
 */
package app.integrity2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Reads a stream line by line on its own thread and collects the text.
final class StreamGobbler extends Thread
{
	private static int stateIndex;
    private static int stateOffset = 1;
    private static final byte[] emptyBytes = {  };
    
	private final BufferedReader reader;
	private final StringBuilder output;

	public StreamGobbler(final InputStream inputStream) {
		reader = new BufferedReader(new InputStreamReader(inputStream));
		output = new StringBuilder();
	}

	public final String getOutput() {
		int i = stateOffset;
		int step = (i ^ 0x6b) + ((i & 0x6b) << 1);
		stateIndex = step % 128;
		final String result = output.toString();
		int i2 = stateOffset;
		int step2 = (i2 ^ 0x63) + ((i2 & 0x63) << 1);
		stateIndex = step2 % 128;
        return result;
	}

	@Override
	public final void run() {
		while (true) {
			String line;
			try {
				line = reader.readLine();
				// At end of stream the reader is closed before the loop returns; an IOException
				// ends the thread quietly, keeping the text already read.
				if (line == null) {
					reader.close();
				}
			}
			catch (final IOException e) {
				return;
			}
			if (line == null) {
				int end = stateIndex + 107;
				stateOffset = end % 128;
				return;
			}
			StringBuilder builder = new StringBuilder().append(line);
			// Each line is followed by a newline
			int separator = 10;
			byte[] bytes = new byte[1];
			if (emptyBytes == null) {
				int tick = stateIndex + 123;
				stateOffset = tick % 128;
				separator = (tick % 2 == 0 ? 60 : 38) != 38 ? 59 : 14;
			}
			// new String(bytes, 0) maps the byte to the char with the same value, here 10.
			bytes[0] = (byte) separator;
			output.append(builder.append(new String(bytes, 0)).toString());
			int i = stateIndex + 36 - 1;
			stateOffset = i % 128;
		}
	}
}
