#!/usr/bin/env python3
"""Android side of the Maven build (run by exec-maven-plugin in generate-sources).

1. target/generated-sources/src: links to every source under src/main/java less build-excludes.txt.
2. Each AAR in target/aars (copied there by maven-dependency-plugin): its classes.jar and libs/*.jar
   are unpacked (target/android/aar-classes, copied into a fresh target/classes each build), its res/ is copied and mended for Debian's aapt (API 29).
3. res/values/public.xml: the ids of the first commit's R.java files, for each resource that is
   defined, so that they keep their values.
4. aapt compiles src/main/res with the libraries' resources into target/android/resources.ap_;
   R classes are written for the AAR packages and for the project packages that have no R.java.
5. com/android/tools/test_config.properties for Robolectric.
Usage: android_build.py <project dir> <target dir> <local Maven repository>
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile
from collections import defaultdict

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
# Project packages whose R class is not in the tree: a full R is generated for them.
GENERATED_PROJECT_R = ['cn.com.jalnenor.module_index', 'com.jalnenor.common_constant', 'com.ld.wifi.dashcam',
                       'com.jalnenor.common_base', 'com.jalnenor.common_xpopup',
                       'com.jalnenor.widget', 'com.jalnenor.base', 'cn.com.jalnenor.common_res',
                       'com.dalterex.libs.arview']
# Resources of the old support library duplicate AndroidX's; only their classes are taken.
NO_RESOURCES = ('com.android.support.', 'android.arch.')

root, target = sys.argv[1], sys.argv[2]
ANDROID_ALL = os.path.join(sys.argv[3], 'org/robolectric/android-all/15-robolectric-14663667-2',
                           'android-all-15-robolectric-14663667-2.jar')
java_dir = os.path.join(root, 'src/main/java')
gen = os.path.join(target, 'generated-sources')
work = os.path.join(target, 'android')
classes = os.path.join(target, 'classes')
aar_classes = os.path.join(work, 'aar-classes')
for d in (gen, work, aar_classes):
    os.makedirs(d, exist_ok=True)


def log(msg):
    print('[android_build] ' + msg, flush=True)


# 1. source tree ---------------------------------------------------------------------------------
def source_tree():
    excludes = set()
    path = os.path.join(root, 'build-excludes.txt')
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#'):
                excludes.add(line)
    # A developer's own lists (files taken in before build-excludes.txt says so, or left out)
    for var, action in (('EXTRA_INCLUDES', excludes.discard), ('EXTRA_EXCLUDES', excludes.add)):
        if os.environ.get(var) and os.path.exists(os.environ[var]):
            for line in open(os.environ[var], encoding='utf-8'):
                if line.strip():
                    action(line.strip())
    out = os.path.join(gen, 'src')
    shutil.rmtree(out, ignore_errors=True)
    count = 0
    for dirpath, _, files in os.walk(java_dir):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            full = os.path.join(dirpath, f)
            rel = os.path.relpath(full, java_dir)
            if rel in excludes:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(full, dest)
            count += 1
    log('%d source files in the build, %d left out' % (count, len(excludes)))


# 2. AARs ----------------------------------------------------------------------------------------
def framework_attrs():
    cache = os.path.join(work, 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True,
                             text=True).stdout
        names = sorted(set(re.findall(r'android:attr/(\w+):', out)))
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())


def mend_values(text, known):
    """Drops android: attributes API 29 does not know and repeated attrs in one styleable."""
    def unknown(name):
        return name.startswith('android:') and name[8:] not in known
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)

    def android_attr(m):
        if unknown(m.group(2)):
            return ''
        return re.sub(r'\s+format="[^"]*"', '', m.group(0), count=1) if m.group(3) == '/>' else m.group(0)
    text = re.sub(r'<attr\b([^>]*?)name="(android:\w+)"[^>]*?(/>|>.*?</attr>)', android_attr, text,
                  flags=re.S)
    text = re.sub(r'<item\s+name="(android:\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    text = re.sub(r'<item[^>]*>\?android:attr/(\w+)</item>',
                  lambda m: '' if m.group(1) not in known else m.group(0), text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def dedupe(m):
        seen = set()

        def one(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?name="([\w:]+)"[^>]*?(/>|>.*?</attr>)', one, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def mend_xml(text, known):
    """Layouts and drawables: drop unknown android: attributes, declare ids on first use."""
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'\?android:attr/(\w+)',
                  lambda m: m.group(0) if m.group(1) in known else '@null', text)
    return text.replace('"@id/', '"@+id/')


def newer_than_29(folder):
    """Resource folders for API 30 and later, which Debian's aapt (API 29) can't compile."""
    return any(int(q[1:]) > 29 for q in folder.split('-') if re.fullmatch(r'v\d+', q))


def unpack_aars():
    aar_dir = os.path.join(target, 'aars')
    known = framework_attrs()
    libs = []
    stamp_dir = os.path.join(work, 'aar')
    os.makedirs(stamp_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith('.aar'):
            continue
        aar = os.path.join(aar_dir, name)
        base = name[:-4]
        lib = os.path.join(stamp_dir, base)
        stamp = os.path.join(lib, '.unpacked')
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
            shutil.rmtree(lib, ignore_errors=True)
            os.makedirs(lib)
            with zipfile.ZipFile(aar) as z:
                macros = {}
                for entry in z.namelist():
                    if entry.startswith('res/values') and entry.endswith('.xml'):
                        macros.update(re.findall(r'<macro\s+name="(\w+)">\s*(.*?)\s*</macro>',
                                                 z.read(entry).decode('utf-8'), re.S))
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        jar = os.path.join(lib, entry.replace('/', '_'))
                        with open(jar, 'wb') as f:
                            f.write(z.read(entry))
                        with zipfile.ZipFile(jar) as j:
                            for e in j.namelist():
                                if (e.endswith('.class') and not e.startswith('META-INF/')) or e.endswith('.kotlin_module'):
                                    j.extract(e, aar_classes)
                    elif entry in ('AndroidManifest.xml', 'R.txt'):
                        z.extract(entry, lib)
                    elif entry.startswith('res/') and not base.startswith(NO_RESOURCES) \
                            and not entry.endswith('/') and not newer_than_29(entry.split('/')[1]):
                        dest = os.path.join(lib, entry)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        data = z.read(entry)
                        if entry.endswith('.xml'):
                            text = data.decode('utf-8')
                            for _ in range(3):  # aapt2 resolves macros; Debian's aapt doesn't
                                text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
                            folder = entry.split('/')[1]
                            text = mend_values(text, known) if folder.startswith('values') \
                                else mend_xml(text, known)
                            data = text.encode('utf-8')
                        with open(dest, 'wb') as f:
                            f.write(data)
            open(stamp, 'w').close()
        package = None
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read())
            package = m.group(1) if m else None
        libs.append({'name': base, 'dir': lib, 'package': package,
                     'res': os.path.join(lib, 'res') if os.path.isdir(os.path.join(lib, 'res')) else None,
                     'rtxt': os.path.join(lib, 'R.txt')})
    # target/classes starts each build with the AARs' classes only, so that no class of a file
    # since left out stays on the class path.
    shutil.rmtree(classes, ignore_errors=True)
    shutil.copytree(aar_classes, classes, copy_function=os.link)
    log('%d AARs unpacked' % len(libs))
    return libs


# 3. ids of the first commit's R.java files ------------------------------------------------------
def tree_r_ids():
    ids, packages = {}, set()
    for dirpath, _, files in os.walk(java_dir):
        if 'R.java' not in files:
            continue
        path = os.path.join(dirpath, 'R.java')
        text = open(path, encoding='utf-8').read()
        m = re.search(r'^package ([\w.]+);', text, re.M)
        packages.add(m.group(1))
        kind = None
        for line in text.splitlines():
            c = re.search(r'\bclass (\w+)', line)
            if c:
                kind = c.group(1)
                continue
            # a value set inline, or in the class's static block
            f = re.search(r'^\s*(?:[\w ]*\bint )?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if f and kind and kind != 'styleable':
                value = int(f.group(2), 0)
                if value >> 24 == 0x7f:
                    ids[(kind, f.group(1))] = value
    return ids, packages


VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'bool': 'bool', 'integer': 'integer', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'plurals': 'plurals', 'fraction': 'fraction',
              'drawable': 'drawable', 'attr': 'attr'}


def defined_resources(res_dirs):
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            fdir = os.path.join(res, folder)
            for f in os.listdir(fdir):
                path = os.path.join(fdir, f)
                if kind == 'values':
                    text = open(path, encoding='utf-8', errors='replace').read()
                    for tag, name in re.findall(r'<([\w-]+)\s+[^>]*?name="([\w.:]+)"', text):
                        if tag == 'item':
                            continue
                        if tag in VALUE_TAGS and ':' not in name:
                            found.add((VALUE_TAGS[tag], name.replace('.', '_')))
                    for t, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                        found.add((t, name))
                    for name, t in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text):
                        found.add((t, name))
                else:
                    found.add((kind, f.split('.')[0]))
                    if f.endswith('.xml'):
                        text = open(path, encoding='utf-8', errors='replace').read()
                        for name in re.findall(r'@\+id/(\w+)', text):
                            found.add(('id', name))
    return found


def write_public(ids, res_dirs):
    """Writes the pins and returns the types that aapt builds under a stand-in type id:
    {stand-in type id: type id of the R.java files}."""
    defined = defined_resources(res_dirs)
    pins = os.path.join(work, 'pins', 'values')
    os.makedirs(pins, exist_ok=True)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    attr_type = min((v >> 16 for (k, _), v in ids.items() if k == 'attr'), default=0)
    free = max([v >> 16 for (k, _), v in ids.items()] + [attr_type]) + 1
    # Debian's aapt wants attr as the first type, so a type numbered below it is built under a
    # free type id and moved back to its own number in the compiled resources (move_types).
    moves, stand_in = {}, {}
    placed = {}
    for (kind, name), value in sorted(ids.items(), key=lambda x: x[1]):
        if (kind, name) not in defined:
            continue
        type_id = value >> 16
        if type_id < attr_type:
            if type_id not in stand_in:
                stand_in[type_id] = free
                moves[free & 0xff] = type_id & 0xff
                free += 1
            value = stand_in[type_id] << 16 | value & 0xffff
        placed[kind] = value >> 16
        if kind == 'id':
            lines.append('    <item type="id" name="%s" />' % name)
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, value))
    # A type the R.java files do not place goes after the last placed type.
    for kind in sorted({k for k, _ in defined} - set(placed)):
        name = sorted(n for k, n in defined if k == kind)[0]
        lines.append('    <public type="%s" name="%s" id="0x%04x0000" />' % (kind, name, free))
        free += 1
    lines.append('</resources>')
    open(os.path.join(pins, 'public.xml'), 'w').write('\n'.join(lines) + '\n')
    log('%d ids pinned' % (len(lines) - 3))
    return moves


def move_types(apk, rtxt, moves):
    """Gives the types in moves their own type ids in resources.arsc, in every compiled XML file
    and in R.txt: the type and type-spec chunks, the type-name pool and each reference."""
    if not moves:
        return
    old = {0x7f000000 | k << 16: 0x7f000000 | v << 16 for k, v in moves.items()}

    def ref(data):
        return old.get(data & 0xffff0000, data & 0xffff0000) | data & 0xffff

    def value(buf, at):  # Res_value: size u16, res0 u8, dataType u8, data u32
        if buf[at + 3] in (1, 2, 7, 8):
            struct.pack_into('<I', buf, at + 4, ref(struct.unpack_from('<I', buf, at + 4)[0]))

    def string_pool(buf, at):
        _, header, size, count, styles, flags, start, _ = struct.unpack_from('<HHIIIIII', buf, at)
        utf8 = flags & 0x100
        names = []
        for i in range(count):
            pos = at + start + struct.unpack_from('<I', buf, at + header + 4 * i)[0]
            if utf8:
                pos += 2 if buf[pos] & 0x80 else 1
                n = buf[pos] & 0x7f
                if buf[pos] & 0x80:
                    n = (n << 8) | buf[pos + 1]
                    pos += 1
                names.append(bytes(buf[pos + 1:pos + 1 + n]).decode('utf-8'))
            else:
                n = struct.unpack_from('<H', buf, pos)[0]
                names.append(bytes(buf[pos + 2:pos + 2 + 2 * n]).decode('utf-16-le'))
        return names, size

    def pool_bytes(names):
        data, offsets = b'', []
        for n in names:
            b = n.encode('utf-16-le')
            offsets.append(len(data))
            data += struct.pack('<H', len(b) // 2) + b + b'\0\0'
        data += b'\0' * (-len(data) % 4)
        header = 28
        start = header + 4 * len(names)
        body = b''.join(struct.pack('<I', o) for o in offsets) + data
        return struct.pack('<HHIIIIII', 1, header, header + len(body), len(names), 0, 0, start, 0) + body

    def table(data):
        buf = bytearray(data)
        _, header, size, _ = struct.unpack_from('<HHII', buf, 0)
        pos = header
        out = bytes(buf[:header])
        while pos < size:
            ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
            chunk = bytearray(buf[pos:pos + csize])
            if ctype == 0x0200:
                chunk = package(chunk)
            out += bytes(chunk)
            pos += csize
        out = bytearray(out)
        struct.pack_into('<I', out, 4, len(out))
        return bytes(out)

    def package(pkg):
        header = struct.unpack_from('<H', pkg, 2)[0]
        type_strings, _, key_strings = struct.unpack_from('<III', pkg, 268)
        names, pool_size = string_pool(pkg, type_strings)
        for stand, own in moves.items():
            names += [''] * (stand - len(names))
            names[own - 1], names[stand - 1] = names[stand - 1], names[own - 1]
        new_pool = pool_bytes(names)
        rest = bytearray(pkg[type_strings + pool_size:])
        pos = key_strings - (type_strings + pool_size)
        pos += struct.unpack_from('<I', rest, pos + 4)[0]  # past the key pool
        while pos < len(rest):
            ctype, chead, csize = struct.unpack_from('<HHI', rest, pos)
            if ctype in (0x0201, 0x0202) and rest[pos + 8] in moves:
                rest[pos + 8] = moves[rest[pos + 8]]
            if ctype == 0x0201:
                count, entries = struct.unpack_from('<II', rest, pos + 12)
                for i in range(count):
                    off = struct.unpack_from('<I', rest, pos + chead + 4 * i)[0]
                    if off == 0xffffffff:
                        continue
                    e = pos + entries + off
                    esize, eflags = struct.unpack_from('<HH', rest, e)
                    if eflags & 1:
                        parent, n = struct.unpack_from('<II', rest, e + 8)
                        struct.pack_into('<I', rest, e + 8, ref(parent))
                        for j in range(n):
                            value(rest, e + esize + 12 * j + 4)
                    else:
                        value(rest, e + esize)
            pos += csize
        head = bytearray(pkg[:type_strings])
        struct.pack_into('<I', head, 272, len(names))
        struct.pack_into('<I', head, 276, type_strings + len(new_pool))
        out = head + new_pool + rest
        struct.pack_into('<I', out, 4, len(out))
        return out

    def xml(data):
        buf = bytearray(data)
        _, header, size = struct.unpack_from('<HHI', buf, 0)
        pos = header
        while pos < size:
            ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
            if ctype == 0x0102:
                start, asize, count = struct.unpack_from('<HHH', buf, pos + chead + 8)
                for i in range(count):
                    value(buf, pos + chead + start + asize * i + 12)
            pos += csize
        return bytes(buf)

    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = xml(data)
            zout.writestr(info, data)
    os.replace(tmp, apk)
    text = open(rtxt).read()
    for stand, own in moves.items():
        text = text.replace('0x7f%02x' % stand, '0x7f%02x' % own)
    open(rtxt, 'w').write(text)


# 4. aapt and R classes --------------------------------------------------------------------------
def read_symbols(path):
    rows = []
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            rows.append(parts)
    return rows


def runtime_attr_ids():
    """android.R.attr of the Android that the tests run on (its jar is a provided dependency)."""
    cache = os.path.join(work, 'runtime-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$attr'],
                             capture_output=True, text=True).stdout
        open(cache, 'w').write('\n'.join('%s %s' % m for m in
                                          re.findall(r'int (\w+) = (\d+);', out)))
    return dict(line.split() for line in open(cache) if line.strip())


def add_dropped_attrs(lib_rows, mine):
    """A library's classes read styleable indexes of android: attributes that API 29 lacks (and the
    build dropped): they are put back, with the runtime's attr ids, and the styleable re-sorted."""
    have = {(r[1], r[2]) for r in mine}
    arrays = sorted((r[2] for r in lib_rows if r[0] == 'int[]' and r[1] == 'styleable'), key=len,
                    reverse=True)
    missing = defaultdict(list)
    for java_type, kind, name, _ in lib_rows:
        if java_type != 'int' or kind != 'styleable' or (kind, name) in have:
            continue
        owner = next((a for a in arrays if name.startswith(a + '_android_')), None)
        if owner:
            missing[owner].append(name)
    if not missing:
        return mine
    ids = runtime_attr_ids()
    for owner, names in missing.items():
        array = next((r for r in mine if r[0] == 'int[]' and r[1] == 'styleable' and r[2] == owner), None)
        values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array[3])] if array else []
        children = [r for r in mine if r[0] == 'int' and r[1] == 'styleable'
                    and next((a for a in arrays if r[2].startswith(a + '_')), None) == owner
                    and int(r[3]) < len(values)]
        entries = [(values[int(r[3])], r[2]) for r in children]
        entries += [(int(ids[n[len(owner) + 9:]]), n) for n in names if n[len(owner) + 9:] in ids]
        entries.sort()
        keep = {id(r) for r in children}
        mine = [r for r in mine if id(r) not in keep and r is not array]
        mine.append(['int[]', 'styleable', owner, '{ %s }' % ', '.join('0x%08x' % v for v, _ in entries)])
        mine += [['int', 'styleable', n, str(i)] for i, (_, n) in enumerate(entries)]
    return mine


def write_r(package, rows, out):
    by_kind = defaultdict(list)
    for java_type, kind, name, value in rows:
        by_kind[kind].append((java_type, name, value))
    lines = ['package %s;' % package, '', 'public final class R {', '    private R() {}']
    for kind in sorted(by_kind):
        lines.append('    public static final class %s {' % kind)
        lines.append('        private %s() {}' % kind)
        for java_type, name, value in by_kind[kind]:
            if java_type == 'int[]':
                lines.append('        public static final int[] %s = %s;' % (name, value.replace(' ', '')))
            else:
                lines.append('        public static final int %s = %s;' % (name, value))
        lines.append('    }')
    lines.append('}')
    path = os.path.join(out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def run_aapt(libs, tree_packages):
    res_dirs = [os.path.join(root, 'src/main/res')] + [l['res'] for l in libs if l['res']]
    ids, _ = tree_r_ids()
    moves = write_public(ids, [d for d in res_dirs if os.path.isdir(d)])
    manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
    apk = os.path.join(work, 'resources.ap_')
    scratch = os.path.join(work, 'rgen')
    shutil.rmtree(scratch, ignore_errors=True)
    os.makedirs(scratch)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-F', apk, '-J', scratch,
           '--output-text-symbols', work,
           '-S', os.path.join(root, 'src/main/res'), '-S', os.path.join(work, 'pins')]
    for l in libs:
        if l['res']:
            cmd += ['-S', l['res']]
    assets = os.path.join(root, 'src/main/assets')
    # Debian's aapt refuses asset names outside ASCII (the emoticons bear their Chinese names): it
    # skips those, and they are put into the package after it.
    wide = [os.path.join(d, f) for d, _, files in os.walk(assets) for f in files if not f.isascii()]
    if os.path.isdir(assets):
        cmd += ['-A', assets, '--ignore-assets', '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:'
                '!picasa.ini:!*~' + ''.join(':!' + os.path.basename(f) for f in wide)]
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit('aapt failed')
    move_types(apk, os.path.join(work, 'R.txt'), moves)
    with zipfile.ZipFile(apk, 'a') as z:
        for f in wide:
            z.write(f, 'assets/' + os.path.relpath(f, assets))
    rows = read_symbols(os.path.join(work, 'R.txt'))
    out = os.path.join(gen, 'r')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    done = set(tree_packages)
    for l in libs:
        package = l['package']
        if not package or package in done or not os.path.exists(l['rtxt']):
            continue
        lib_rows = read_symbols(l['rtxt'])
        names = {(r[1], r[2]) for r in lib_rows}
        mine = add_dropped_attrs(lib_rows, [r for r in rows if (r[1], r[2]) in names])
        if mine:
            write_r(package, mine, out)
            done.add(package)
    for package in GENERATED_PROJECT_R:
        if package not in done:
            write_r(package, rows, out)
    log('resources compiled into %s' % apk)
    props = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=cn.com.jalnenor.dashcam\n')


source_tree()
libraries = unpack_aars()
_, packages = tree_r_ids()
run_aapt(libraries, packages)
