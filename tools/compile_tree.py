#!/usr/bin/env python3
"""Runs the Kotlin and Java compilers over the tree without stopping at errors.

  python3 tools/compile_tree.py report       every file under src/main/java and stubs/, listed or
                                             not (but the README's files left out for good);
                                             writes target/error-report.txt (errors grouped by
                                             file, counted by part) and never fails on errors
  python3 tools/compile_tree.py build-list [REPORT]
                                             finds the files that compile together and writes
                                             the others to not-in-build.txt (a fresh error report
                                             of the same tree, if given, saves rounds)
  python3 tools/compile_tree.py check OUT PATH...
                                             compiles the named files or folders (relative to
                                             src/main/java, or stubs/...) against the libraries,
                                             the last build's classes and the tree's Java sources,
                                             output in OUT; prints their errors

Both need `mvn -q -B generate-sources` first (libraries, R classes of the libraries, class path).
"""
import collections, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs')
TARGET = os.path.join(ROOT, 'target')
WORK = os.path.join(TARGET, 'tree')
LIST = os.path.join(ROOT, 'not-in-build.txt')
README = os.path.join(ROOT, 'README.md')

# The parts of ../shared/GUIDE.md: (part, top folder, first sub-folder after, last sub-folder).
PARTS = ['main app', 'com.iqiyi A-I', 'com.iqiyi K-W', 'org', 'com other, androidx, kotlin',
         'app A-D', 'app D-M', 'app M-R', 'app R-Z', 'top A-I', 'top I-P', 'top P-Z', 'stubs']


def part_of(rel):
    """rel: path relative to src/main/java, or 'stubs/...'."""
    p = rel.split('/')
    if p[0] == 'stubs':
        return 'stubs'
    top = p[0] if len(p) > 1 else ''
    sub = p[1] if len(p) > 2 else ''
    if top == 'com' and sub == 'iqiyi':
        third = p[2] if len(p) > 3 else ''
        if third == 'nadouai':
            return 'main app'
        return 'com.iqiyi A-I' if third <= 'interact' else 'com.iqiyi K-W'
    if top == 'org':
        return 'org'
    if top in ('com', 'androidx', 'kotlin'):
        return 'com other, androidx, kotlin'
    if top == 'app':
        if sub <= 'download':
            return 'app A-D'
        if sub <= 'math':
            return 'app D-M'
        if sub <= 'router2':
            return 'app M-R'
        return 'app R-Z'
    if top <= 'im':
        return 'top A-I'
    if top <= 'player':
        return 'top I-P'
    return 'top P-Z'


def sources():
    """rel -> absolute path of every .java and .kt file of the tree."""
    out = {}
    for base, prefix in ((SRC, ''), (STUBS, 'stubs/')):
        for d, _, files in os.walk(base):
            for f in files:
                if f.endswith(('.java', '.kt')):
                    path = os.path.join(d, f)
                    out[prefix + os.path.relpath(path, base)] = path
    return out


def library_r():
    gen = os.path.join(TARGET, 'build-src')
    own = {os.path.relpath(d, SRC) for d, _, f in os.walk(SRC) if 'R.java' in f}
    found = []
    for d, _, files in os.walk(gen):
        if 'R.java' in files and os.path.relpath(d, gen) not in own:
            found.append(os.path.join(d, 'R.java'))
    return found


BUILD_CLASSES = []  # check mode adds the last build's classes


def classpath():
    with open(os.path.join(TARGET, 'classpath.txt')) as f:
        return os.pathsep.join([f.read().strip(), os.path.join(TARGET, 'lib-classes')] + BUILD_CLASSES)


def kotlin_compiler():
    out = os.path.join(WORK, 'kotlinc.txt')
    if not os.path.exists(out):
        os.makedirs(WORK, exist_ok=True)
        subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(ROOT, 'tools', 'compiler-pom.xml'),
                        'dependency:build-classpath', '-Dmdep.outputFile=' + out], check=True)
    with open(out) as f:
        jars = f.read().strip().split(os.pathsep)
    plugins = [j for j in jars if 'compiler-plugin-embeddable' in j]
    return [j for j in jars if j not in plugins], plugins


def parse(output, kind):
    """path -> [error lines] from a compiler's output."""
    errors = collections.defaultdict(list)
    if kind == 'kotlin':
        pat = re.compile(r'^(?:e: )?(?:file://)?([^\s:][^:]*\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)')
    else:
        pat = re.compile(r'^(/[^:]+\.java):(\d+): error: (.*)')
    last = None
    for line in output.splitlines():
        m = pat.match(line)
        if m:
            last = errors[os.path.join(ROOT, m.group(1))]
            last.append('%s: %s' % (m.group(2), m.group(m.lastindex)))
        elif last and kind == 'java' and line.strip().startswith(('symbol:', 'location:')):
            last[-1] += ' [%s]' % ' '.join(line.split())
    return errors


def run_kotlin(files, out, extra=(), heap='10g'):
    jars, plugins = kotlin_compiler()
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = os.path.join(out, '..', 'kotlin-args.txt')
    with open(args, 'w') as f:
        f.write('\n'.join(['-d', out, '-cp', classpath(), '-jvm-target', '17', '-nowarn',
                           '-Xjvm-default=all', '-Xnullability-annotations=@android.annotation:warn',
                           '-no-stdlib', '-no-reflect'] + list(extra)
                          + ['-Xplugin=' + p for p in plugins] + files))
    r = subprocess.run(['java', '-Xmx' + heap, '-Xss8m', '-cp', os.pathsep.join(jars),
                        'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args],
                       capture_output=True, text=True, cwd=ROOT)
    return parse(r.stdout + r.stderr, 'kotlin'), r.stdout + r.stderr


def run_java(files, out, extra_cp, extra=(), heap='10g'):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = os.path.join(out, '..', 'java-args.txt')
    with open(args, 'w') as f:
        f.write('\n'.join(['-d', out, '-cp', extra_cp + os.pathsep + classpath(), '-proc:none',
                           '-nowarn', '-Xlint:none', '-encoding', 'UTF-8', '--release', '17',
                           '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW'] + list(extra)
                          + ['"%s"' % x for x in files]))
    r = subprocess.run(['javac', '-J-Xmx' + heap, '-J-Xss8m', '@' + args], capture_output=True, text=True)
    return parse(r.stdout + r.stderr, 'java'), r.stdout + r.stderr


def report():
    src = sources()
    rel_of = {v: k for k, v in src.items()}
    # The files that stay out for good (second copies among them) would only clash with the rest.
    out = stay_out(src)
    files = sorted(p for r, p in src.items() if r not in out)
    lib_r = library_r()
    kt_errors, kt_log = run_kotlin(files + lib_r, os.path.join(WORK, 'kotlin'))
    java_files = [f for f in files if f.endswith('.java')] + lib_r
    # Kotlin writes no classes while any file has errors, so the Kotlin files without errors are
    # compiled again on their own, for javac to see them.
    kt_out = os.path.join(WORK, 'kotlin')
    bad = set(kt_errors)
    while not os.listdir(kt_out):
        more, _ = run_kotlin([f for f in files if f not in bad] + lib_r, kt_out)
        if not more or set(more) <= bad:
            break
        # Errors that kotlinc shows only once the rest is clean (a JVM signature clash, say).
        for path in set(more) - bad:
            kt_errors[path] += more[path]
        bad |= set(more)
    java_errors, java_log = run_java(java_files, os.path.join(WORK, 'java'), kt_out)
    errors = collections.defaultdict(list)
    for e in (kt_errors, java_errors):
        for path, lines in e.items():
            errors[path] += lines
    listed = set()
    if os.path.exists(LIST):
        with open(LIST) as f:
            listed = {l.strip() for l in f if l.strip()}
    by_part = collections.defaultdict(list)
    for path in errors:
        rel = rel_of.get(path)
        if rel:
            by_part[part_of(rel)].append(rel)
    count = collections.Counter()
    for rel, path in src.items():
        count[part_of(rel)] += 1
    lines = ['# Error report: every file under src/main/java and stubs/ compiled together',
             '# part: files with errors / errors / files in the part / files on the build list', '']
    for part in PARTS:
        rels = by_part.get(part, [])
        n_listed = sum(1 for r in src if part_of(r) == part and r in listed)
        lines.append('%-28s %6d files %7d errors  (of %d files, %d listed)' % (
            part + ':', len(rels), sum(len(errors[src[r]]) for r in rels), count[part], n_listed))
    lines.append('%-28s %6d files %7d errors' % ('total:', len(errors), sum(map(len, errors.values()))))
    other = [p for p in errors if p not in rel_of]
    for part in PARTS:
        rels = sorted(by_part.get(part, []))
        if not rels:
            continue
        lines += ['', '== part: ' + part]
        for rel in rels:
            lines.append('-- %s' % rel)
            lines += ['   ' + e for e in errors[src[rel]]]
    if other:
        lines += ['', '== outside the tree']
        for p in other:
            lines.append('-- %s' % p)
            lines += ['   ' + e for e in errors[p]]
    out = os.path.join(TARGET, 'error-report.txt')
    with open(out, 'w') as f:
        f.write('\n'.join(lines) + '\n')
    with open(os.path.join(WORK, 'kotlin.log'), 'w') as f:
        f.write(kt_log)
    with open(os.path.join(WORK, 'java.log'), 'w') as f:
        f.write(java_log)
    print('\n'.join(lines[:len(PARTS) + 4]))
    print('written to', out)


def stay_out(src):
    """The files that the README names under "Files left out of the build for good" (a folder
    stands for the files below it)."""
    with open(README, encoding='utf-8') as f:
        text = f.read()
    if '## Files left out of the build for good' not in text:
        return set()
    body = text.split('## Files left out of the build for good', 1)[1].split('\n## ', 1)[0]
    out = set()
    for p in re.findall(r'`([\w./$*-]+)`', body):
        p = p.rstrip('*').rstrip('/')
        out |= {r for r in src if r == p or r.startswith(p + '/')}
    return out


def build_list():
    src = sources()
    rel_of = {v: k for k, v in src.items()}
    lib_r = library_r()
    out = stay_out(src)
    if len(sys.argv) > 2:
        # A fresh error report of this tree: its files with errors start out (saves rounds).
        with open(sys.argv[2], encoding='utf-8') as f:
            out |= {l[3:].strip() for l in f if l.startswith('-- ')} & set(src)
    while True:
        files = sorted(p for r, p in src.items() if r not in out)
        kt_errors, _ = run_kotlin(files + lib_r, os.path.join(WORK, 'kotlin'))
        bad = {rel_of[p] for p in kt_errors if p in rel_of}
        print('kotlin: %d files with errors' % len(bad), flush=True)
        if bad:
            out |= bad
            continue
        java = [p for p in files if p.endswith('.java')] + lib_r
        java_errors, _ = run_java(java, os.path.join(WORK, 'java'), os.path.join(WORK, 'kotlin'))
        bad = {rel_of[p] for p in java_errors if p in rel_of}
        print('java: %d files with errors' % len(bad), flush=True)
        if not bad:
            break
        out |= bad
    stubs = sorted(r for r in out if r.startswith('stubs/'))
    if stubs:
        print('stubs that do not compile:', *stubs, sep='\n  ')
    with open(LIST, 'w') as f:
        f.write('\n'.join(sorted(r for r in out if not r.startswith('stubs/'))) + '\n')
    print('%d files in the build, %d left out' % (len(src) - len(out), len(out)))


def check():
    BUILD_CLASSES.append(os.path.join(TARGET, 'classes'))
    out = os.path.abspath(sys.argv[2])
    src = sources()
    wanted = []
    for arg in sys.argv[3:]:
        arg = arg.rstrip('/')
        wanted += [p for r, p in src.items() if r == arg or r.startswith(arg + '/')]
    kt = [p for p in wanted if p.endswith('.kt')]
    java = [p for p in wanted if p.endswith('.java')]
    errors = collections.defaultdict(list)
    kt_out = os.path.join(out, 'kotlin')
    os.makedirs(kt_out, exist_ok=True)
    if kt:
        e, _ = run_kotlin(kt, kt_out, ['-Xjava-source-roots=' + SRC + (',' + STUBS if os.path.isdir(STUBS) else '')], '3g')
        errors.update(e)
    if java:
        e, _ = run_java(java, os.path.join(out, 'java'), kt_out,
                        ['-sourcepath', SRC + (os.pathsep + STUBS if os.path.isdir(STUBS) else ''),
                         '-implicit:none'], '3g')
        for k, v in e.items():
            errors[k] += v
    n = 0
    for path in sorted(errors):
        if path in wanted:
            print('-- ' + os.path.relpath(path, ROOT))
            for line in errors[path]:
                print('   ' + line)
            n += len(errors[path])
    print('%d files checked, %d errors in them' % (len(wanted), n))


if __name__ == '__main__':
    {'report': report, 'build-list': build_list, 'check': check}[sys.argv[1]]()
