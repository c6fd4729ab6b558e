#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks the classes of every AAR in target/aars into target/classes (Maven puts no AAR on a
   class path), and into target/lib-classes, which holds nothing else (for tools/compile_tree.py).
2. Lays out target/build-src: every file under src/main/java that not-in-build.txt does not name,
   and everything under stubs/ (hard links, so it is quick).
3. Packs src/main/AndroidManifest.xml and src/main/res, with the AARs' resources, by Debian's aapt
   into target/robolectric/resources.ap_ for Robolectric, and puts the libraries' R classes into
   target/build-src. The project's own R classes are the hand-written R.java files; aapt's R for
   the app's package is not used.
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'classes')
LIB_CLASSES = os.path.join(TARGET, 'lib-classes')
BUILD_SRC = os.path.join(TARGET, 'build-src')
EXPLODED = os.path.join(TARGET, 'aar-exploded')
ROBO = os.path.join(TARGET, 'robolectric')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs')
LIST = os.path.join(ROOT, 'not-in-build.txt')


def left_out():
    if not os.path.exists(LIST):
        return set()
    with open(LIST) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith('#')}


def unpack_aars():
    os.makedirs(CLASSES, exist_ok=True)
    if not os.path.isdir(LIB_CLASSES):
        for d in os.listdir(EXPLODED) if os.path.isdir(EXPLODED) else []:
            stamp = os.path.join(EXPLODED, d, '.unpacked')
            if os.path.exists(stamp):
                os.remove(stamp)
    for name in sorted(os.listdir(AARS)):
        if not name.endswith('.aar'):
            continue
        aar = os.path.join(AARS, name)
        out = os.path.join(EXPLODED, name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or entry.startswith(('libs/', 'res/', 'assets/')) \
                        or entry in ('AndroidManifest.xml', 'R.txt'):
                    z.extract(entry, out)
        jars = [os.path.join(out, 'classes.jar')] if os.path.exists(os.path.join(out, 'classes.jar')) else []
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(('.class', '.kotlin_module')) \
                            and not entry.startswith('META-INF/versions/'):
                        z.extract(entry, CLASSES)
                        z.extract(entry, LIB_CLASSES)
        open(stamp, 'w').close()


def lay_out_sources():
    shutil.rmtree(BUILD_SRC, ignore_errors=True)
    out = left_out()
    for base, skip in ((SRC, out), (STUBS, set())):
        if not os.path.isdir(base):
            continue
        for d, _, files in os.walk(base):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                path = os.path.join(d, f)
                rel = os.path.relpath(path, base)
                if rel in skip:
                    continue
                dest = os.path.join(BUILD_SRC, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.link(path, dest)


ANDROID_NS = 'http://schemas.android.com/apk/res/android'
for prefix, uri in (('android', ANDROID_NS), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'),
                    ('aapt', 'http://schemas.android.com/aapt')):
    ET.register_namespace(prefix, uri)


def framework_attrs(framework_res):
    dump = subprocess.run(['aapt', 'dump', 'resources', framework_res], capture_output=True,
                          text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', dump))


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for d in os.listdir(res):
            if not d.startswith('values'):
                continue
            for f in os.listdir(os.path.join(res, d)):
                for m in ET.parse(os.path.join(res, d, f)).getroot().iter('macro'):
                    macros[m.get('name')] = (m.text or '').strip()
    return macros


def expand(text, macros):
    for _ in range(5):
        if text is None or '@macro/' not in text:
            break
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def sanitize(res, out, attrs, macros):
    """Copies a library's res folder for Debian's aapt 1, which knows the framework of API 29
    only: drops framework attributes that it lacks, writes <id> as <item type="id">, expands
    macros, drops repeated attributes of a styleable and the folders for API 30 and later."""
    known = lambda name: not name.startswith('android:') or name[8:] in attrs
    for d in os.listdir(res):
        version = re.search(r'-v(\d+)', d)
        if version and int(version.group(1)) > 29:
            continue
        os.makedirs(os.path.join(out, d), exist_ok=True)
        for f in os.listdir(os.path.join(res, d)):
            src, dest = os.path.join(res, d, f), os.path.join(out, d, f)
            if not f.endswith('.xml'):
                shutil.copy(src, dest)
                continue
            tree = ET.parse(src)
            root = tree.getroot()
            if d.startswith('values'):
                for parent in list(root.iter()):
                    seen = set()
                    for el in list(parent):
                        name = el.get('name') or ''
                        if el.tag in ('macro', 'overlayable', 'staging-public-group',
                                      'staging-public-group-final') \
                                or (el.tag in ('attr', 'item') and not known(name)) \
                                or (parent.tag == 'declare-styleable' and name in seen):
                            parent.remove(el)
                            continue
                        seen.add(name)
                        if name.startswith('android:') and el.tag == 'attr':
                            el.attrib.pop('format', None)
                        if el.tag == 'id':
                            el.tag = 'item'
                            el.set('type', 'id')
                        if el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                            el.tag = 'item'
                            el.set('type', 'dimen')
                            el.set('format', 'fraction')
                        el.text = expand(el.text, macros)
            else:
                for el in root.iter():
                    for k in list(el.attrib):
                        if k.startswith('{%s}' % ANDROID_NS) and k.split('}')[1] not in attrs:
                            del el.attrib[k]
                        else:
                            el.set(k, re.sub(r'^@id/', '@+id/', expand(el.get(k), macros)))
            tree.write(dest, encoding='utf-8', xml_declaration=True)


VALUE_TYPES = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}


def project_ids():
    """(type, name) -> id from the hand-written R.java files. Nested classes with other names
    (Ids, ViewId...) take their type from the id's type byte."""
    ids, by_byte, rest = {}, {}, []
    for d, _, files in os.walk(SRC):
        if 'R.java' not in files:
            continue
        kind = None
        with open(os.path.join(d, 'R.java'), encoding='utf-8') as f:
            for line in f:
                m = re.search(r'class (\w+)', line)
                if m and m.group(1) != 'R':
                    kind = m.group(1)
                m = re.search(r'static final int (\w+) = (\d+);', line) or re.match(r'\s+(\w+) = (\d+);', line)
                if not m or kind == 'styleable' or int(m.group(2)) >> 24 != 0x7f:
                    continue
                value = int(m.group(2))
                if kind in ('anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable',
                            'font', 'id', 'integer', 'interpolator', 'layout', 'menu', 'mipmap',
                            'plurals', 'raw', 'string', 'style', 'transition', 'xml'):
                    by_byte[(value >> 16) & 0xff] = kind
                    ids[(kind, m.group(1))] = value
                else:
                    rest.append((m.group(1), value))
    for name, value in rest:
        kind = by_byte.get((value >> 16) & 0xff)
        if kind:
            ids.setdefault((kind, name), value)
    return ids


def defined_resources(res_dirs):
    found = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in os.listdir(res):
            kind = d.split('-')[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if kind != 'values':
                    found.add((kind, f.split('.')[0]))
                if not f.endswith('.xml'):
                    continue
                with open(path, encoding='utf-8') as x:
                    text = x.read()
                found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
                if kind != 'values':
                    continue
                for el in ET.fromstring(text).iter():
                    name = el.get('name')
                    if not name or el.tag in ('declare-styleable', 'public', 'enum', 'flag', 'resources'):
                        continue
                    tag = el.get('type') if el.tag == 'item' and el.get('type') else el.tag
                    if tag == 'item':
                        continue
                    found.add((VALUE_TYPES.get(tag, tag), name))
    return found


def write_public(out, res_dirs):
    """Pins each resource that is defined, and every id (defined here), to the number that the
    hand-written R.java files give it."""
    defined = defined_resources(res_dirs)
    ids = project_ids()
    attr = {(v >> 16) & 0xff for (k, _), v in ids.items() if k == 'attr'}.pop()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), value in sorted(ids.items(), key=lambda x: x[1]):
        if kind == 'id' or (kind, name) in defined:
            t = (value >> 16) & 0xff
            t = 1 if t == attr else attr if t == 1 else t
            value = (value & 0xff00ffff) | (t << 16)
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, value))
    lines.append('</resources>')
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name in sorted(ids):
            if kind == 'id':
                f.write('    <item type="id" name="%s" />\n' % name)
        f.write('</resources>\n')
    with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
        f.write('\n'.join(lines) + '\n')
    return attr


def swap_types(apk, a, b):
    """Debian's aapt 1 insists that attr is the package's first type, while the R.java files
    give that place to another type. The resources are packed with the two types' numbers
    exchanged, and this puts them back: in resources.arsc (type chunks, the type name pool, every
    reference) and in every compiled XML file of the package."""
    def fix(x):
        if x >> 24 == 0x7f and (x >> 16) & 0xff in (a, b):
            return (x & 0xff00ffff) | ((b if (x >> 16) & 0xff == a else a) << 16)
        return x

    def value(buf, at):
        if buf[at + 3] in (1, 2, 7, 8):
            struct.pack_into('<I', buf, at + 4, fix(struct.unpack_from('<I', buf, at + 4)[0]))

    def table(buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            kind, head, size = struct.unpack_from('<HHI', buf, pos)
            if kind == 0x0200:
                types = pos + struct.unpack_from('<I', buf, pos + 268)[0]
                offsets = types + struct.unpack_from('<H', buf, types + 2)[0]
                oa, ob = (offsets + 4 * (t - 1) for t in (a, b))
                va, vb = struct.unpack_from('<I', buf, oa)[0], struct.unpack_from('<I', buf, ob)[0]
                struct.pack_into('<I', buf, oa, vb)
                struct.pack_into('<I', buf, ob, va)
                sub = pos + head
                while sub < pos + size:
                    skind, shead, ssize = struct.unpack_from('<HHI', buf, sub)
                    if skind in (0x0201, 0x0202) and buf[sub + 8] in (a, b):
                        buf[sub + 8] = b if buf[sub + 8] == a else a
                    if skind == 0x0201:
                        count, start = struct.unpack_from('<II', buf, sub + 12)
                        for i in range(count):
                            off = struct.unpack_from('<I', buf, sub + shead + 4 * i)[0]
                            if off == 0xffffffff:
                                continue
                            entry = sub + start + off
                            esize, eflags = struct.unpack_from('<HH', buf, entry)
                            if eflags & 1:
                                parent, n = struct.unpack_from('<II', buf, entry + 8)
                                struct.pack_into('<I', buf, entry + 8, fix(parent))
                                for j in range(n):
                                    m = entry + esize + 12 * j
                                    struct.pack_into('<I', buf, m, fix(struct.unpack_from('<I', buf, m)[0]))
                                    value(buf, m + 4)
                            else:
                                value(buf, entry + esize)
                    sub += ssize
            pos += size

    def xml(buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            kind, head, size = struct.unpack_from('<HHI', buf, pos)
            if kind == 0x0180:
                for at in range(pos + head, pos + size, 4):
                    struct.pack_into('<I', buf, at, fix(struct.unpack_from('<I', buf, at)[0]))
            elif kind == 0x0102:
                ext = pos + head
                start, asize, count = struct.unpack_from('<HHH', buf, ext + 8)
                for i in range(count):
                    value(buf, ext + start + asize * i + 12)
            elif kind == 0x0104:
                value(buf, pos + head + 4)
            pos += size

    out = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(out, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                table(data)
            elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
                xml(data)
            zout.writestr(info, bytes(data))
    os.replace(out, apk)


def package_of(manifest):
    with open(manifest, encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def own_r_packages():
    pkgs = set()
    for d, _, files in os.walk(SRC):
        if 'R.java' in files:
            pkgs.add(os.path.relpath(d, SRC).replace(os.sep, '.'))
    return pkgs


def pack_resources(framework_res):
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    res = os.path.join(ROOT, 'src', 'main', 'res')
    if not os.path.exists(manifest):
        return
    lib_res, lib_pkgs = [], []
    for name in sorted(os.listdir(EXPLODED)):
        d = os.path.join(EXPLODED, name)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            lib_res.append(os.path.join(d, 'res'))
        pkg = package_of(os.path.join(d, 'AndroidManifest.xml')) \
            if os.path.exists(os.path.join(d, 'AndroidManifest.xml')) else None
        if pkg and os.path.exists(os.path.join(d, 'R.txt')) and os.path.getsize(os.path.join(d, 'R.txt')):
            lib_pkgs.append(pkg)
    attrs = framework_attrs(framework_res)
    macros = collect_macros(lib_res)
    clean = os.path.join(TARGET, 'lib-res')
    shutil.rmtree(clean, ignore_errors=True)
    for i, r in enumerate(lib_res):
        out = os.path.join(clean, os.path.basename(os.path.dirname(r)))
        sanitize(r, out, attrs, macros)
        lib_res[i] = out
    gen = os.path.join(TARGET, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(ROBO, exist_ok=True)
    apk = os.path.join(ROBO, 'resources.ap_')
    public = os.path.join(TARGET, 'public-res')
    attr = write_public(public, [res] + lib_res)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', manifest,
           '-I', framework_res, '-F', apk, '-J', gen, '--no-version-vectors']
    cmd += ['-S', public]
    if os.path.isdir(res):
        cmd += ['-S', res]
    for r in lib_res:
        cmd += ['-S', r]
    if lib_pkgs:
        cmd += ['--extra-packages', ':'.join(sorted(set(lib_pkgs)))]
    subprocess.run(cmd, check=True)
    if attr != 1:
        swap_types(apk, 1, attr)
    own = own_r_packages()
    for d, _, files in os.walk(gen):
        for f in files:
            pkg = os.path.relpath(d, gen).replace(os.sep, '.')
            if f == 'R.java' and pkg not in own:
                dest = os.path.join(BUILD_SRC, os.path.relpath(d, gen), f)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(os.path.join(d, f), encoding='utf-8') as src:
                    text = src.read()
                if attr != 1:
                    text = re.sub(r'0x7f0([1-9a-f])', lambda m: '0x7f0%x' % (
                        attr if int(m.group(1), 16) == 1 else 1 if int(m.group(1), 16) == attr
                        else int(m.group(1), 16)), text)
                with open(dest, 'w', encoding='utf-8') as out:
                    out.write(text)
    conf = os.path.join(ROBO, 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % package_of(manifest))


if __name__ == '__main__':
    unpack_aars()
    lay_out_sources()
    pack_resources(sys.argv[1] if len(sys.argv) > 1 else '/usr/share/android-framework-res/framework-res.apk')
