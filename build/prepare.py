#!/usr/bin/env python3
"""Prepares the Maven build (run by the pom in generate-sources, from the project's root).

1. Links src/main/java and stubs/ into target/src, less the files named in
   build/not-compiling.txt: both compilers read their sources from there.
2. Unpacks the AARs that Maven copied to target/aars/ (main/ and test/): their classes.jar and
   libs/*.jar into target/classes (test-only AARs into target/test-classes), their res/ into
   target/aar-res/ with the changes that Debian's aapt 1 needs.
3. Runs aapt over src/main/res and the AARs' res: target/generated-sources/r gets R for the app,
   for com.t.launcher and com.welrovan.cool, and for every AAR's package; target/app.ap_ is the
   resource package that Robolectric loads.
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.t.launcher.cool'
R_ALIASES = ['com.t.launcher', 'com.welrovan.cool']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


def read_not_compiling():
    path = os.path.join(ROOT, 'build/not-compiling.txt')
    names = set()
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                names.add(line)
    return names


def link_sources():
    excluded = read_not_compiling()
    out = os.path.join(TARGET, 'src')
    wanted = {}
    for base in ('src/main/java', 'stubs'):
        top = os.path.join(ROOT, base)
        for dirpath, _, files in os.walk(top):
            for name in files:
                if not name.endswith(('.java', '.kt')):
                    continue
                full = os.path.join(dirpath, name)
                rel = os.path.relpath(full, ROOT)
                if rel in excluded:
                    continue
                wanted[os.path.relpath(full, top)] = full
    for dirpath, _, files in os.walk(out):
        for name in files:
            full = os.path.join(dirpath, name)
            if wanted.get(os.path.relpath(full, out)) != os.path.realpath(full):
                os.remove(full)
    for rel, full in wanted.items():
        link = os.path.join(out, rel)
        if not os.path.lexists(link):
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(full, link)


def newer(src, marker):
    return not os.path.exists(marker) or os.path.getmtime(src) > os.path.getmtime(marker)


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or not entry.filename.endswith(('.class', '.kotlin_module')):
                continue
            # Kotlin reads a library's top-level functions (core-ktx's toBitmap ...) through its
            # META-INF/*.kotlin_module; other META-INF entries stay out.
            if entry.filename.startswith('META-INF/') and not entry.filename.endswith('.kotlin_module'):
                continue
            jar.extract(entry, dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return text


def unpack_aars():
    """Returns the (res folder, package) of each main AAR that has resources."""
    res_dirs = []
    main_dir = os.path.join(TARGET, 'aars/main')
    test_dir = os.path.join(TARGET, 'aars/test')
    main = set(os.listdir(main_dir)) if os.path.isdir(main_dir) else set()
    test = set(os.listdir(test_dir)) if os.path.isdir(test_dir) else set()
    jobs = [(os.path.join(main_dir, n), 'classes', True) for n in sorted(main)]
    jobs += [(os.path.join(test_dir, n), 'test-classes', False) for n in sorted(test - main)]
    macros = {}
    pending = []
    for aar, classes, with_res in jobs:
        name = os.path.basename(aar)[:-len('.aar')]
        marker = os.path.join(TARGET, 'aar-res', name + '.done')
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res_files = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
            if newer(aar, marker):
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        unpack_jar(z.read(entry), os.path.join(TARGET, classes))
                res_out = os.path.join(TARGET, 'aar-res', name)
                shutil.rmtree(res_out, ignore_errors=True)
                for entry in res_files:
                    folder = entry.split('/')[1]
                    version = re.search(r'-v(\d+)', folder)
                    if version and int(version.group(1)) >= 30:
                        continue
                    dest = os.path.join(res_out, entry)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    data = z.read(entry)
                    if entry.endswith('.xml'):
                        text = data.decode('utf-8')
                        if folder.startswith('values'):
                            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                                macros[m.group(1)] = m.group(2).strip()
                            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                            text = fix_values(text)
                        else:
                            text = re.sub(r'"@id/', '"@+id/', text)
                        pending.append(dest)
                        data = text.encode('utf-8')
                    with open(dest, 'wb') as f:
                        f.write(data)
                os.makedirs(os.path.dirname(marker), exist_ok=True)
                open(marker, 'w').close()
        if with_res and res_files:
            res_dirs.append((os.path.join(TARGET, 'aar-res', name, 'res'), package))
    if pending:
        resolve_macros(macros, pending)
    return res_dirs


def resolve_macros(macros, files):
    def expand(value, depth=0):
        m = re.fullmatch(r'@macro/(\w+)', value)
        if m and depth < 20:
            return expand(macros[m.group(1)], depth + 1)
        return value
    macros = {k: expand(v) for k, v in macros.items()}
    for path in files:
        text = open(path, encoding='utf-8').read()
        if '@macro/' in text:
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            open(path, 'w', encoding='utf-8').write(text)


# The code names attrs by numeric ids of type 0x04 (0x7f04....), but aapt 1 always gives attr the
# first type id (0x01). Pins written as 0x7f04.... are handed to aapt as 0x7f01....; afterwards the
# type ids 0x01 and 0x04 are swapped in the resource package and in every R.java.
ATTR_TYPE, SWAP_TYPE = 0x01, 0x04


def copy_own_res(own_res):
    out = os.path.join(TARGET, 'app-res')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(own_res, out)
    for dirpath, _, files in os.walk(out):
        if os.path.basename(dirpath).startswith('values'):
            for name in files:
                path = os.path.join(dirpath, name)
                text = open(path, encoding='utf-8').read()
                fixed = re.sub(r'(<public\s+type="attr"[^>]*id=")0x7f04', r'\g<1>0x7f01', text)
                if fixed != text:
                    open(path, 'w', encoding='utf-8').write(fixed)
    return out


def swap_id(value):
    if value >> 24 == 0x7f:
        t = (value >> 16) & 0xff
        if t in (ATTR_TYPE, SWAP_TYPE):
            return (value & 0xff00ffff) | ((SWAP_TYPE if t == ATTR_TYPE else ATTR_TYPE) << 16)
    return value


def swap_value(buf, at):
    """A Res_value at `at`: references and attribute references carry resource ids."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, at + 4, swap_id(struct.unpack_from('<I', buf, at + 4)[0]))


def swap_in_table(buf):
    _, header, _ = struct.unpack_from('<HHI', buf, 0)
    pos = header
    while pos < len(buf):
        ctype, _, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            swap_in_package(buf, pos, csize)
        pos += csize


def swap_in_package(buf, start, size):
    _, header, _ = struct.unpack_from('<HHI', buf, start)
    type_strings = struct.unpack_from('<I', buf, start + 8 + 4 + 256)[0]
    pool = start + type_strings
    count = struct.unpack_from('<I', buf, pool + 8)[0]
    if count >= SWAP_TYPE:
        offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
        a, b = offsets + 4 * (ATTR_TYPE - 1), offsets + 4 * (SWAP_TYPE - 1)
        va, vb = buf[a:a + 4], buf[b:b + 4]
        buf[a:a + 4], buf[b:b + 4] = vb, va
    pos = start + header
    while pos < start + size:
        ctype, cheader, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            tid = buf[pos + 8]
            if tid in (ATTR_TYPE, SWAP_TYPE):
                buf[pos + 8] = SWAP_TYPE if tid == ATTR_TYPE else ATTR_TYPE
        if ctype == 0x0201:
            entry_count, entries_start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(entry_count):
                off = struct.unpack_from('<I', buf, pos + cheader + 4 * i)[0]
                if off == 0xFFFFFFFF:
                    continue
                entry = pos + entries_start + off
                esize, flags = struct.unpack_from('<HH', buf, entry)
                if flags & 0x0001:
                    parent, n = struct.unpack_from('<II', buf, entry + 8)
                    struct.pack_into('<I', buf, entry + 8, swap_id(parent))
                    m = entry + esize
                    for _ in range(n):
                        struct.pack_into('<I', buf, m, swap_id(struct.unpack_from('<I', buf, m)[0]))
                        swap_value(buf, m + 4)
                        m += 12
                else:
                    swap_value(buf, entry + esize)
        pos += csize


def swap_in_xml(buf):
    _, header, _ = struct.unpack_from('<HHI', buf, 0)
    pos = header
    while pos < len(buf):
        ctype, cheader, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for i in range(pos + cheader, pos + csize, 4):
                struct.pack_into('<I', buf, i, swap_id(struct.unpack_from('<I', buf, i)[0]))
        elif ctype == 0x0102:
            ext = pos + cheader
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                swap_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            swap_value(buf, pos + cheader + 4)
        pos += csize


def swap_attr_type(apk, r_dir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, 'w') as dst:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == 'resources.arsc':
                swap_in_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                swap_in_xml(data)
            dst.writestr(info, bytes(data))
    os.replace(tmp, apk)
    other = {'01': '%02x' % SWAP_TYPE, '%02x' % SWAP_TYPE: '01'}
    for dirpath, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(dirpath, name)
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'0x7f(01|%02x)([0-9a-f]{4})' % SWAP_TYPE,
                          lambda m: '0x7f' + other[m.group(1)] + m.group(2), text)
            open(path, 'w', encoding='utf-8').write(text)


def run_aapt(res_dirs):
    r_dir = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    packages = []
    for _, package in res_dirs:
        if package not in packages and package != APP_PACKAGE:
            packages.append(package)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', r_dir, '-F', os.path.join(TARGET, 'app.ap_'),
           '--extra-packages', ':'.join(R_ALIASES + packages)]
    own_res = os.path.join(ROOT, 'src/main/res')
    if os.path.isdir(own_res):
        cmd += ['-S', copy_own_res(own_res)]
    for res, _ in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    swap_attr_type(os.path.join(TARGET, 'app.ap_'), r_dir)
    core_r = os.path.join(r_dir, 'androidx/core/R.java')
    if os.path.exists(core_r):
        text = open(core_r, encoding='utf-8').read()
        m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static ' + (m.group(1) or '')
                                + 'int ColorStateListItem_android_lStar = ' + m.group(2) + ';')
            open(core_r, 'w', encoding='utf-8').write(text)


def write_test_config():
    out = os.path.join(TARGET, 'test-classes/com/android/tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'app.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    link_sources()
    run_aapt(unpack_aars())
    write_test_config()
