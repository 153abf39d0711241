#!/usr/bin/env python3
"""Regenerates the resource-name holder classes of com.welbebex.core (ViewIds, LayoutIds, StringIds2, ...)
from the names the sources read and the resources that src/main/res declares. Idempotent; run after adding resources."""
import os, re, glob
base = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
src = base + '/src/main/java'
res = base + '/src/main/res'
HOLDERS = {  # class -> R types tried in order
    'ViewIds': ['id'], 'LayoutIds': ['layout'], 'StringIds2': ['string', 'plurals'], 'ColorRes': ['color'],
    'DrawableIds': ['drawable', 'mipmap'], 'StyleRes': ['style'], 'ColorIds': ['color', 'drawable'],
    'AnimIds': ['anim', 'animator'], 'MenuIds': ['menu', 'id'], 'ResourceIds': ['drawable', 'id', 'string'],
    'DimenIds': ['dimen'],
}
types = {}
def add(t, n): types.setdefault(t, set()).add(n.replace('.', '_'))
for d in glob.glob(res + '/*'):
    kind = os.path.basename(d).split('-')[0]
    for f in glob.glob(d + '/*'):
        name = os.path.basename(f).split('.')[0]
        if kind != 'values': add(kind, name)
        if f.endswith('.xml'):
            txt = open(f, encoding='utf-8', errors='replace').read()
            for m in re.finditer(r'@\+id/([A-Za-z0-9_.]+)', txt): add('id', m.group(1))
            if kind == 'values':
                for m in re.finditer(r'<(string|color|dimen|style|plurals|array|string-array|integer-array|bool|integer|attr|declare-styleable|drawable)\s+name="([^"]+)"', txt):
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(m.group(1), m.group(1))
                    add(t, m.group(2))
                for m in re.finditer(r'<item\s+(?:name="([^"]+)"\s+type="([^"]+)"|type="([^"]+)"\s+name="([^"]+)")', txt):
                    add(m.group(2) or m.group(3), m.group(1) or m.group(4))
used = {h: set() for h in HOLDERS}
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            txt = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            pkg = re.search(r'^package\s+([\w.]+)', txt, re.M)
            for h in HOLDERS:
                other = re.search(r'^import\s+(?!com\.welbebex\.core\.)[\w.]+\.' + h + r'\b', txt, re.M)
                if h in txt and not other and not (pkg and pkg.group(1) in ('co.evmetec.sdk', 'fr.welvivik.sdk')):
                    for m in re.finditer(r'\b' + h + r'\.([A-Za-z_][A-Za-z0-9_]*)\b', txt): used[h].add(m.group(1))
for h, order in HOLDERS.items():
    lines = []
    for n in sorted(used[h]):
        for t in order:
            if n in types.get(t, ()):
                lines.append(f'    public static final int {n} = R.{t}.{n};'); break
    body = '\n'.join(lines)
    out = f'''package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class {h} {{
    private {h}() {{
    }}

{body}
}}
'''
    p = f'{src}/com/welbebex/core/{h}.java'
    if not os.path.exists(p) or open(p).read() != out:
        open(p, 'w').write(out)
    print(h, len(lines), 'of', len(used[h]))
