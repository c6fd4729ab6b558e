#!/usr/bin/env python3
"""Adds to the project's R classes the resource names that the sources use and the R classes
lack, and writes the R classes that sources import or need in their own package and that no
file holds.

A name takes the id that any hand-written R.java file gives it (a name has the same id in every
R file); a name that none gives gets the next free id of its type. Styleable arrays are copied
from another R file that has them, else left out. Run from anywhere:

    python3 tools/complete_r.py
"""
import collections, os, re, subprocess

SRC = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'src', 'main', 'java')
KINDS = {'anim': 0x01, 'animator': 0x02, 'array': 0x03, 'attr': 0x04, 'bool': 0x05, 'color': 0x06,
         'dimen': 0x07, 'drawable': 0x08, 'id': 0x09, 'integer': 0x0a, 'interpolator': 0x0b,
         'layout': 0x0c, 'font': 0x0d, 'menu': 0x0e, 'mipmap': 0x0f, 'plurals': 0x10, 'raw': 0x11,
         'string': 0x12, 'style': 0x13, 'transition': 0x15, 'xml': 0x16}
TARGET = os.path.join(os.path.dirname(SRC), '..', '..', 'target')
LIBRARY_R = ('android.', 'androidx.', 'com.google.android.material.')


def read_r(path):
    """kind -> {name: declaration line} and kind -> {name: value} of one R.java."""
    decl, values, kind = collections.defaultdict(dict), collections.defaultdict(dict), None
    with open(path, encoding='utf-8') as f:
        for line in f:
            m = re.search(r'class (\w+)', line)
            if m and m.group(1) != 'R':
                kind = m.group(1)
            m = re.search(r'static final int(\[\])? (\w+)\s*=\s*(.*);', line)
            if m and kind:
                decl[kind][m.group(2)] = line.strip()
                if not m.group(1) and re.fullmatch(r'-?\d+', m.group(3)):
                    values[kind][m.group(2)] = int(m.group(3))
            m = re.search(r'static final int(\[\])? (\w+)(;|\s*=\s*\{\s*$)', line)
            if m and kind:
                decl[kind][m.group(2)] = line.strip()
            m = re.match(r'\s*(\w+) = (-?\d+);\s*$', line)
            if m and kind and m.group(1) in decl[kind]:
                values[kind][m.group(1)] = int(m.group(2))
    return decl, values


def main():
    rs = {}
    for d, _, files in os.walk(SRC):
        if 'R.java' in files:
            rs[os.path.relpath(d, SRC).replace(os.sep, '.')] = read_r(os.path.join(d, 'R.java'))
    # One id per (kind, name); nested classes of other names take the kind of their type byte.
    ids, decls, top = {}, {}, collections.Counter()
    for decl, values in rs.values():
        for kind, names in values.items():
            for name, v in names.items():
                if v >> 24 == 0x7f:
                    ids.setdefault((kind, name), v)
                    t = (v >> 16) & 0xff
                    top[t] = max(top[t], v & 0xffff)
        for kind, names in decl.items():
            for name, line in names.items():
                decls.setdefault((kind, name), line)
    for (kind, name), v in list(ids.items()):
        for k, t in KINDS.items():
            if t == (v >> 16) & 0xff:
                ids.setdefault((k, name), v)

    def value_of(kind, name):
        if (kind, name) not in ids:
            sample = next((v for (k, _), v in ids.items() if k == kind), None)
            t = (sample >> 16) & 0xff if sample else KINDS.get(kind)
            if t is None:
                return None
            top[t] += 1
            ids[(kind, name)] = 0x7f000000 | (t << 16) | top[t]
        return ids[(kind, name)]

    needed = collections.defaultdict(set)
    for d, _, files in os.walk(SRC):
        for f in files:
            if not f.endswith(('.java', '.kt')) or f == 'R.java':
                continue
            with open(os.path.join(d, f), encoding='utf-8') as x:
                text = x.read()
            m = re.search(r'^package ([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            for q, kind, name in re.findall(r'\b((?:[a-z]\w*\.)+)R\.(\w+)\.(\w+)', text):
                if not q.startswith(LIBRARY_R) and q != 'android.':
                    needed[q.rstrip('.')].add((kind, name))
            imp = re.search(r'^import ([\w.]+)\.R;?\s*$', text, re.M)
            owner = imp.group(1) if imp else pkg
            if (owner + '.').startswith(LIBRARY_R):
                continue
            for kind, name in re.findall(r'(?<![\w.])R\.(\w+)\.(\w+)', text):
                needed[owner].add((kind, name))
    for pkg, wanted in sorted(needed.items()):
        if (pkg + '.').startswith(LIBRARY_R) or pkg not in rs and os.path.exists(
                os.path.join(TARGET, 'generated-r', pkg.replace('.', os.sep), 'R.java')):
            continue
        decl = rs[pkg][0] if pkg in rs else collections.defaultdict(dict)
        add = collections.defaultdict(list)
        undeclared = set()
        for kind, name in sorted(wanted):
            if name in decl.get(kind, {}):
                continue
            if kind == 'styleable':
                line = decls.get((kind, name))
                if line:
                    add[kind].append(line)
                else:
                    undeclared.add(name)
                continue
            v = value_of(kind, name)
            if v is not None:
                add[kind].append('public static final int %s = %d;' % (name, v))
        for kind, lines in styleables(undeclared, decl, wanted, value_of).items():
            add[kind].extend(lines)
        if not add:
            continue
        path = os.path.join(SRC, pkg.replace('.', os.sep), 'R.java')
        if os.path.exists(path):
            with open(path, encoding='utf-8') as f:
                text = f.read()
        else:
            text = 'package %s;\n\npublic final class R {\n    private R() {\n    }\n}\n' % pkg
        for kind, lines in add.items():
            body = ''.join('\n        %s\n' % l for l in lines)
            m = re.search(r'public static final class %s \{\n(\s*private %s\(\) \{\n\s*\}\n)?' % (kind, kind), text)
            if m:
                text = text[:m.end()] + body + text[m.end():]
            else:
                at = text.rstrip().rfind('}')
                text = text[:at] + '\n    public static final class %s {\n        private %s() {\n        }\n%s    }\n' % (
                    kind, kind, body) + text[at:]
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)
        print('%s: %d added' % (pkg, sum(map(len, add.values()))))


def android_attr_ids(cache={}):
    """android.R.attr's ids, read from the android jar on the build's class path."""
    if not cache:
        with open(os.path.join(TARGET, 'classpath.txt')) as f:
            jar = next(j for j in f.read().strip().split(os.pathsep) if 'android-all' in j)
        out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True,
                             text=True, check=True).stdout
        cache.update((n, int(v)) for n, v in re.findall(r'int (\w+) = (-?\d+);', out))
    return cache


def styleables(names, decl, wanted, value_of):
    """Declarations of the styleable arrays and indexes that no R file has: an array S holds the
    attrs of its indexes S_attr, sorted by id as aapt sorts them (android_x is android's attr x);
    an index is its attr's position in the array."""
    arrays = set()
    for n in sorted(names, key=len):
        if not any(n.startswith(a + '_') for a in arrays) and any(o.startswith(n + '_') for o in names):
            arrays.add(n)
    members = collections.defaultdict(list)
    for n in sorted(names - arrays):
        owner = max((a for a in arrays if n.startswith(a + '_')), key=len, default=None)
        if owner is None:
            owner = n.rsplit('_', 1)[0] if '_' in n else None
            if owner is None or owner in decl.get('styleable', {}):
                continue
            arrays.add(owner)
        members[owner].append(n[len(owner) + 1:])
    add = collections.defaultdict(list)
    for array in sorted(arrays):
        attrs = []
        for attr in members[array]:
            if attr.startswith('android_'):
                name = attr[len('android_'):]
                attrs.append((android_attr_ids()[name], 'android.R.attr.' + name, attr))
            else:
                v = value_of('attr', attr)
                if attr not in decl.get('attr', {}) and ('attr', attr) not in wanted:
                    add['attr'].append('public static final int %s = %d;' % (attr, v))
                attrs.append((v, str(v), attr))
        attrs.sort(key=lambda a: (a[0], a[2]))
        add['styleable'].append('public static final int[] %s = {%s};' % (array, ', '.join(a[1] for a in attrs)))
        for i, (_, _, attr) in enumerate(attrs):
            add['styleable'].append('public static final int %s_%s = %d;' % (array, attr, i))
    return add


if __name__ == '__main__':
    main()
