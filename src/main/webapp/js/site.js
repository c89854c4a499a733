// Posts a form to one of the site's JSON actions and shows the answer's message in the form's
// .msg element; on success the whole window (also from inside the login iframe) goes on to next, if given.
function send(form, url, next) {
	fetch(url, {method: 'POST', body: new URLSearchParams(new FormData(form)), credentials: 'same-origin'})
		.then(function (r) { return r.json(); })
		.then(function (json) {
			form.querySelector('.msg').textContent = json.message === undefined ? (json.success ? 'OK' : '') : json.message;
			if (json.success && next) { top.location.href = next; }
		});
	return false;
}

// Loads a {total, rows} JSON list and writes the named columns of each row into the table.
function list(url, table, cols) {
	fetch(url, {credentials: 'same-origin'})
		.then(function (r) { return r.json(); })
		.then(function (json) {
			var html = '<tr><th>' + cols.join('</th><th>') + '</th></tr>';
			(json.rows || []).forEach(function (row) {
				html += '<tr>' + cols.map(function (c) {
					return '<td>' + String(row[c] === undefined || row[c] === null ? '' : row[c]).replace(/</g, '&lt;') + '</td>';
				}).join('') + '</tr>';
			});
			table.innerHTML = html + '<tr><td colspan="' + cols.length + '">total: ' + (json.total || 0) + '</td></tr>';
		});
	return false;
}
