package app.entries;

import app.archive.EmvApplication;

import java.util.Comparator;

// Orders by status word; equal status words count as greater.
final class OrderComparator<T> implements Comparator<T> {
	@Override
	public final int compare(final T lhs,
			final T rhs) {
		// Both arguments are cast, so only EmvApplication instances can be compared.
		final int diff = ((EmvApplication) lhs).getStatusWord()
				- ((EmvApplication) rhs).getStatusWord();
		if (diff == 0) {
			return 1;
		}
		return diff;
	}
}
