#!/usr/bin/env python3
"""aapt v1 (API 29 framework) drops android:lStar (API 31) from the ColorStateListItem styleable, but the AndroidX
classes read R.styleable.ColorStateListItem_android_lStar. Puts it back into every generated R.java: the attr id in
its sorted place in the array, the index field, and the later indices moved up by one."""
import os, re, sys
LSTAR = 0x01010647  # android.R.attr.lStar
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        if f != 'R.java':
            continue
        p = os.path.join(d, f)
        s = open(p, encoding='utf-8').read()
        m = re.search(r'int\[\] ColorStateListItem = \{([^}]*)\}', s)
        if not m or 'ColorStateListItem_android_lStar' in s:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        pos = sum(1 for i in ids if i < LSTAR)
        ids.insert(pos, LSTAR)
        s = s[:m.start(1)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + s[m.end(1):]
        s = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);',
                   lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= pos)) + ';', s)
        s = s.replace('public static final int[] ColorStateListItem = ',
                      'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = ' % pos, 1)
        open(p, 'w', encoding='utf-8').write(s)
